#!/usr/bin/env python3
"""Android part of the Maven build, run in generate-sources.

1. Unpacks each library .aar that Maven copied to target/aar, and merges the classes of all of them
   into target/aar-classes (javac, Robolectric and the start command put that folder on the classpath).
2. Copies each library's res/ into target/aar-res, changed where Debian's aapt (v1) can't read it.
3. Runs aapt over the app's res/ and the libraries' res/: R.java for the app package and for every
   library package goes to target/generated-sources/r, the resource table to target/app.ap_.
4. Writes com/android/tools/test_config.properties, which points Robolectric at the manifest and that table.

Usage: android-resources.py <project dir> <build dir>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.bromteck.multicables.android.streaming'

project, target = sys.argv[1], sys.argv[2]
aar_dir = os.path.join(target, 'aar')
unpacked = os.path.join(target, 'aars')
classes = os.path.join(target, 'aar-classes')
lib_res = os.path.join(target, 'aar-res')
gen = os.path.join(target, 'generated-sources', 'r')
manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(project, 'src', 'main', 'res')


def newer(src, stamp):
	return not os.path.exists(stamp) or os.path.getmtime(src) > os.path.getmtime(stamp)


def unpack_aars():
	names = []
	changed = False
	for f in sorted(os.listdir(aar_dir)):
		if not f.endswith('.aar'):
			continue
		name = f[:-4]
		names.append(name)
		out = os.path.join(unpacked, name)
		stamp = os.path.join(out, '.unpacked')
		if newer(os.path.join(aar_dir, f), stamp):
			shutil.rmtree(out, ignore_errors=True)
			with zipfile.ZipFile(os.path.join(aar_dir, f)) as z:
				z.extractall(out)
			open(stamp, 'w').close()
			changed = True
	if changed or not os.path.isdir(classes):
		shutil.rmtree(classes, ignore_errors=True)
		os.makedirs(classes)
		for name in names:
			jars = [os.path.join(unpacked, name, 'classes.jar')]
			libs = os.path.join(unpacked, name, 'libs')
			if os.path.isdir(libs):
				jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
			for jar in jars:
				if not os.path.exists(jar):
					continue
				with zipfile.ZipFile(jar) as z:
					for entry in z.namelist():
						if entry.startswith('META-INF/') and not entry.startswith('META-INF/services/'):
							continue
						z.extract(entry, classes)
	return names, changed


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>')
QUALIFIER_V = re.compile(r'-v(\d+)(-|$)')


def fix_values(text):
	macros = dict(MACRO.findall(text))
	text = MACRO.sub('', text)
	text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
	text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
	text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '', text)
	text = re.sub(r'<item\s+name="android:lStar">[^<]*</item>', '', text)
	text = re.sub(r'<attr\s+name="flow_(vertical|horizontal)Separator"\s*/>', '', text)
	text = re.sub(r'<dimen\s+name="([^"]+)">(-?[\d.]+)%</dimen>',
		lambda m: '<item name="%s" type="dimen" format="float">%s</item>' % (m.group(1), float(m.group(2)) / 100), text)
	return text, macros


def copy_res(name):
	src = os.path.join(unpacked, name, 'res')
	if not os.path.isdir(src) or not os.listdir(src):
		return None
	out = os.path.join(lib_res, name)
	stamp = os.path.join(out, '.fixed')
	if os.path.exists(stamp):
		return out
	shutil.rmtree(out, ignore_errors=True)
	macros = {}
	files = []
	for folder in sorted(os.listdir(src)):
		m = QUALIFIER_V.search(folder)
		if m and int(m.group(1)) >= 30:
			continue
		os.makedirs(os.path.join(out, folder))
		for f in os.listdir(os.path.join(src, folder)):
			files.append((folder, f))
	for folder, f in files:
		path = os.path.join(src, folder, f)
		dest = os.path.join(out, folder, f)
		if folder.startswith('values') and f.endswith('.xml'):
			text, found = fix_values(open(path, encoding='utf-8').read())
			macros.update(found)
			open(dest, 'w', encoding='utf-8').write(text)
		else:
			shutil.copyfile(path, dest)
	for folder, f in files:
		dest = os.path.join(out, folder, f)
		if not f.endswith('.xml') or not os.path.exists(dest):
			continue
		text = open(dest, encoding='utf-8').read()
		new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
		if not folder.startswith('values'):
			new = new.replace('"@id/', '"@+id/')
		if new != text:
			open(dest, 'w', encoding='utf-8').write(new)
	open(stamp, 'w').close()
	return out


# android:lStar (API 31) is unknown to the API 29 framework-res that aapt reads, so fix_values dropped it from the
# libraries' styleables; their code still reads <styleable>_android_lStar (androidx.core's colour state lists).
# Put the attribute back into the generated arrays, in id order as obtainStyledAttributes needs, with its index.
LSTAR = 0x01010647


def add_lstar(names):
	styleables = set()
	for name in names:
		r_txt = os.path.join(unpacked, name, 'R.txt')
		if os.path.exists(r_txt):
			styleables.update(re.findall(r'^int styleable (\w+)_android_lStar ', open(r_txt, encoding='utf-8').read(), re.M))
	for root, _, files in os.walk(gen):
		for f in files:
			path = os.path.join(root, f)
			text = new = open(path, encoding='utf-8').read()
			for styleable in styleables:
				m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, new)
				if not m or '%s_android_lStar =' % styleable in new:
					continue
				ids = [int(v, 16) for v in m.group(1).replace(',', ' ').split()]
				pos = sum(1 for v in ids if v < LSTAR)
				ids.insert(pos, LSTAR)
				new = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable,
					lambda k: k.group(1) + str(int(k.group(2)) + (int(k.group(2)) >= pos)) + ';', new)
				new = new.replace(m.group(0), 'public static final int[] %s = { %s };\n        public static final int %s_android_lStar = %d;'
					% (styleable, ', '.join('0x%08x' % v for v in ids), styleable, pos), 1)
			if new != text:
				open(path, 'w', encoding='utf-8').write(new)


def package_of(name):
	text = open(os.path.join(unpacked, name, 'AndroidManifest.xml'), encoding='utf-8').read()
	return re.search(r'package="([^"]+)"', text).group(1)


def main():
	names, _ = unpack_aars()
	res_dirs = []
	packages = []
	for name in names:
		out = copy_res(name)
		r_txt = os.path.join(unpacked, name, 'R.txt')
		if out or (os.path.exists(r_txt) and os.path.getsize(r_txt) > 0):
			package = package_of(name)
			if package not in packages and package != APP_PACKAGE:
				packages.append(package)
		if out:
			res_dirs.append(out)
	shutil.rmtree(gen, ignore_errors=True)
	os.makedirs(gen)
	cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
		'-M', manifest, '-I', FRAMEWORK_RES, '-J', gen, '-F', os.path.join(target, 'app.ap_'),
		'--extra-packages', ':'.join(packages), '-S', app_res]
	for d in res_dirs:
		cmd += ['-S', d]
	assets = os.path.join(project, 'src', 'main', 'assets')
	if os.path.isdir(assets):
		cmd += ['-A', assets]
	result = subprocess.run(cmd, capture_output=True, text=True)
	if result.returncode != 0:
		sys.stderr.write(result.stdout + result.stderr)
		sys.exit(result.returncode)
	add_lstar(names)
	config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
	os.makedirs(config, exist_ok=True)
	with open(os.path.join(config, 'test_config.properties'), 'w') as f:
		f.write('android_merged_manifest=%s\n' % manifest)
		f.write('android_resource_apk=%s\n' % os.path.join(target, 'app.ap_'))
		f.write('android_custom_package=%s\n' % APP_PACKAGE)


main()

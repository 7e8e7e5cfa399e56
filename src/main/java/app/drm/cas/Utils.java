/*
 * Holds static helpers for the app's screens and network code. Images go through BitmapLruCache
 * with a one-step fallback URL and then a default resource; dates, times and durations become
 * display strings; dp and px are converted with the screen density. Two HTTP helpers either
 * download a whole body into memory, as EpgDownloadTask does, or only test whether a server
 * accepts a connection. The rest are self-contained converters such as the MD5 hex digest, the
 * HTML entity decoder and the closest-value search.
 */
package app.drm.cas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bromteck.multicables.android.streaming.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.config.BuildInfo;
import app.data.DataStore;

public final class Utils {
	/**
	 * -1 means not yet computed; the first loadImage call turns 133 dp into pixels with its
	 * context and every later call reuses that value.
	 */
	public static int cachedImageWidth = -1;
	
	public static void loadImage(Context context, final ImageView imageView, final String primaryUrl, final String secondaryUrl, final int defaultResourceId, int errorResourceId) {
		if (cachedImageWidth == -1) {
			int imageWidthDp = 133;
			cachedImageWidth = dpToPx(context, imageWidthDp);
		}
		
		// Width is passed as -1 and the cached size goes into the height parameter.
		loadImageIntoImageView(defaultResourceId, -1, cachedImageWidth, context, imageView, errorResourceId, primaryUrl, secondaryUrl);
	}

	public static boolean isNetworkConnected(Context context) {
		int buildNumber = BuildInfo.buildNumber;

		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		if (connMgr != null) {
			networkInfo = connMgr.getActiveNetworkInfo();
		}
		// False when the system has no connectivity manager or no active network.
		return networkInfo != null && networkInfo.isConnected();
	}
	
	/**
	 * A null, empty or literal "null" URL, or a cache miss, falls back to fallbackUrl once and
	 * then to defaultResourceId; the BitmapCallback handed to the cache carries the same arguments
	 * plus the original URL.
	 */
	public static void loadImageIntoImageView(final int defaultResourceId, final int width, final int height, final Context context, final ImageView imageView, final int errorResourceId, String fileNameStr, final String fallbackUrl) {
		if (context == null) {
			Log.e("Utils", "called loadImageIntoImageView with null context");
			return;
		}

		if (imageView == null) {
			Log.e("Utils", "called loadImageIntoImageView with null imageView");
			return;
		}

		final String originalUrlStr = fileNameStr;

		try {
			if (fileNameStr == null || "".equals(fileNameStr) || "null".equalsIgnoreCase(fileNameStr)) {
				if (fallbackUrl != null) {
					// Passing null as the new fallback limits the recursion to one level.
					loadImageIntoImageView(defaultResourceId, width, height, context, imageView, errorResourceId, fallbackUrl, null);
				} else {
					imageView.setImageResource(defaultResourceId);
				}
			} else {
				Bitmap bitmap = BitmapLruCache.getInstance().loadBitmap(new BitmapCallback(defaultResourceId, width, height, context, imageView, errorResourceId, fallbackUrl, originalUrlStr), fileNameStr, width, height);
				if (bitmap == null) {
					if (fallbackUrl != null) {
						loadImageIntoImageView(defaultResourceId, width, height, context, imageView, errorResourceId, fallbackUrl, null);
					}
					else {
						imageView.setImageResource(defaultResourceId);
					}
				}
				else {
					imageView.setImageBitmap(bitmap);
				}
			}
		} catch (IllegalArgumentException e) {
			// The error is only logged; the view keeps whatever it showed.
			Log.e("Utils", "catch IllegalArgumentException loadImageIntoImageView");
		}
	}
	
	public final static String formatTime(Calendar c) {
		if (c == null)
			return "";
		// 24-hour clock with two-digit fields, e.g. 9:05 becomes "09:05".
		String hours = ""+c.get(Calendar.HOUR_OF_DAY);
		String minutes = ""+c.get(Calendar.MINUTE);
		if (hours.length() < 2)
			hours = "0"+hours;
		if (minutes.length() < 2)
			minutes = "0"+minutes;
		return hours+":"+minutes;
	}

	public final static String formatDay(Context context, Calendar c) {
		if (c == null) {
			return "";
		}

		// Only the day of the year is compared, not the year.
		int day = c.get(Calendar.DAY_OF_YEAR);

		Calendar today = Calendar.getInstance();
		if (day == today.get(Calendar.DAY_OF_YEAR)) {
			return context.getResources().getString(R.string.Utils_today);
		} else {
			today.add(Calendar.DAY_OF_YEAR, -1);
			if (day == today.get(Calendar.DAY_OF_YEAR)) {
				return context.getResources().getString(R.string.Utils_yesterday);
			} else {
				// today was moved back one day above, so adding 2 lands on tomorrow.
				today.add(Calendar.DAY_OF_YEAR, 2);
				if (day == today.get(Calendar.DAY_OF_YEAR)) {
					return context.getResources().getString(R.string.Utils_tomorrow);
				}
			}
		}
		// Any other day is shown in the default locale as weekday, two-digit day and short month,
		// e.g. "Mon 05 Mar" in English.
		return new SimpleDateFormat("E dd MMM", Locale.getDefault()).format(c.getTime());
	}

	public final static String formatDate(Context context, Date d) {
		if (d == null)
			return "";

		Calendar c = Calendar.getInstance();
		c.setTime(d);

		return formatDay(context, c);
	}
	
	public final static String getFormattedString(Context context, int id, int defaultId) {
		String clientName = DataStore.getInstance().getClientCode();
		// A null, empty or literal "null" client code selects the default string; otherwise the
		// code fills the format argument of string id.
		if (clientName != null && !clientName.equals("") && !clientName.equals("null")) {
			return String.format(context.getResources().getString(id), clientName);
		} else {
			return context.getResources().getString(defaultId);
		}
	}
	
	public final static boolean setParentalRatingIcon(ImageView view, int minAge) {
		boolean showIcon = true;
		// 18 and up, 16-17, 14-15, 12-13, 10-11 and exactly 0 each set an icon; ages 1 to 9 and
		// negative ages set none and return false.
		if (minAge > 17) {
			view.setImageResource(R.drawable.ic_parental_brasil_18);
		} else if (minAge > 15) {
			view.setImageResource(R.drawable.ic_parental_brasil_16);
		} else if (minAge > 13) {
			view.setImageResource(R.drawable.ic_parental_brasil_14);
		} else if (minAge > 11) {
			view.setImageResource(R.drawable.ic_parental_brasil_12);
		} else if (minAge > 9) {
			view.setImageResource(R.drawable.ic_parental_brasil_10);
		} else if (minAge == 0) {
			view.setImageResource(R.drawable.ic_parental_brasil_l);
		} else {
			showIcon = false;
		}

		return showIcon;
	}
	
	public final static String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Uses the platform default charset; a null s throws NullPointerException.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (byte b : messageDigest) {
				// Masking with 0xFF makes the byte unsigned and single digits are zero-padded, so
				// the 16-byte digest always gives 32 hex characters; if MD5 is unavailable the
				// input comes back unchanged.
				String h = Integer.toHexString(b & 0xFF);
				if (h.length() == 1)
					h = "0" + h;
				hexString.append(h);
			}

			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public final static int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics;
		if (context != null) {
			displayMetrics = context.getResources().getDisplayMetrics();
		} else {
			displayMetrics = Resources.getSystem().getDisplayMetrics();
		}
		// Scales by densityDpi / 160 and truncates, e.g. 133 dp at 480 dpi gives 399 px; a null
		// context uses the system display metrics.
		return (int) ((float)dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	public final static int pxToDp(Context context, int px) {
		DisplayMetrics displayMetrics;
		if (context != null) {
			displayMetrics = context.getResources().getDisplayMetrics();
		} else {
			displayMetrics = Resources.getSystem().getDisplayMetrics();
		}

		return (int) ((float)px / ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
	}
	
	public final static byte[] downloadBytes(String url) throws IOException {
		// Only spaces are percent-encoded; the second replace turns JSON-escaped slashes back into
		// plain ones.
		url = url.replace(" ", "%20");
		url = url.replace("\\/", "/");
		URL dwldUrl = new URL(url);
		HttpURLConnection con = null;
		con = (HttpURLConnection) dwldUrl.openConnection();
		InputStream is = null;
		try {
		con.setDoInput(true);
		con.connect();
		is = con.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // The whole body is buffered in memory, read in 1 KB chunks.
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
         byte [] ret =bos.toByteArray();   
         return ret;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignore) {
				}
			}
			con.disconnect();
		}
	}

	public final static void logLong(String str) {
	    // Logs in 1000-character slices: a 2500-character string gives 0-1000, 1000-2000 and
	    // 2000-2500, while an exact multiple such as 2000 ends with one empty slice.
	    for (int i = 0; i <= str.length() / 1000; i++) {
	        int start = i * 1000;
	        int end = (i + 1) * 1000;
	        end = (end > str.length()) ? str.length() : end;
	        Log.v("ClientConfigSettings", str.substring(start, end));
	    }
	}

	public final static void logVisibility(int visibility) {
		switch (visibility) {
			case View.VISIBLE:
				break;
			case View.INVISIBLE:
				break;
			case View.GONE:
				break;
			default:
				String.valueOf(visibility);
				break;
			}
	}

	/**
	 * Returns the element with the smallest absolute difference from value, keeping the earlier
	 * one on a tie; e.g. 7 against {5, 10, 8} gives distances 2, 3, 1 and returns 8. An empty
	 * array throws at values[0].
	 */
	public final static int closestValue(int value, int[] values) {
		int dist = Integer.MAX_VALUE;   
		int index = 0;

		for (int i = 0; i < values.length; i++) {
			int[] tempDist = new int[values.length];

			tempDist[i] = Math.abs(value - values[i]);
			if (tempDist[i] < dist) {
				dist = tempDist[i];
				index = i;
	        }
		}

		return values[index];
	}

	public final static String formatDuration(int seconds) {
		String result = "";
		if (seconds < 0) {
			seconds *= -1;
			result = "-";
		}

		// Hours appear only when non-zero and are not padded, while minutes and seconds are always
		// two digits: 3725 gives "1:02:05", 65 gives "01:05" and -65 gives "-01:05".
		if (seconds / 3600 > 0) {
			result = result + seconds / 3600 + ":";
			seconds = seconds - (seconds / 3600) * 3600;
		}
		if (seconds / 60 < 10) {
			result = result + "0" + seconds / 60 + ":";
		} else {
			result = result + seconds / 60 + ":";
		}
		if (seconds % 60 < 10) {
			result = result + "0" + seconds % 60;
		} else {
			result = result + seconds % 60;
		}

		return result;
	}

	/**
	 * Decodes named entities found in HtmlEntities.entities and numeric entities in decimal or
	 * hex; anything else, including an '&' with no ';' close enough, is kept as is. The writer is
	 * made only on the first replacement, so text without entities comes back unchanged, and null
	 * becomes "".
	 */
	public final static String unescapeHtml(String plainDna) {
	    if (plainDna == null)
	        return "";


	    final HashMap<String, CharSequence> sEntityMap = HtmlEntities.entities;
	    final int initialSize = plainDna.length();
	    final int maxEntitySize = 6;

	    StringWriter writer = null;
	    int writerPos = 0;
	    // index just after a candidate '&'
	    int escapeLoc = 1;

	    while (true) {
	        // escapeLoc sits one past the '&' so the name starts at it; an '&' in the last
	        // position is never examined.
	        while (escapeLoc < initialSize && plainDna.charAt(escapeLoc - 1) != '&')
	            escapeLoc++;

	        if (escapeLoc >= initialSize)
	            break;

	        int escapeEnd = escapeLoc;
	        // Stops at ';' or seven characters past escapeLoc, which lets the check below reject
	        // names longer than six.
	        while (escapeEnd < initialSize && escapeEnd < escapeLoc + maxEntitySize + 1 && plainDna.charAt(escapeEnd) != ';')
	            escapeEnd++;

	        // no ';' found, or the entity name is shorter than 2 or longer than 6 characters
	        if (escapeEnd == initialSize || escapeEnd < escapeLoc + 2 || escapeEnd == escapeLoc + maxEntitySize + 1) {
	            // Not an entity: step one character on and keep looking for the next '&'.
	            escapeLoc++;
	            continue;
	        }

	        if (plainDna.charAt(escapeLoc) == '#') {
	            int newLoc = escapeLoc + 1;
	            int radix = 10;
	            char first = plainDna.charAt(newLoc);
	            if (first == 'x' || first == 'X') {
	                newLoc++;
	                radix = 16;
	            }

	            try {
	                // e.g. "&#65;" and "&#x41;" both parse to 65 and become 'A'; a malformed
	                // number leaves the '&' literal.
	                int dnaInt = Integer.parseInt(plainDna.substring(newLoc, escapeEnd), radix); // radix is 10 or 16

	                if (writer == null) {
	                    writer = new StringWriter(initialSize);
	                }
	                writer.append(plainDna.substring(writerPos, escapeLoc - 1));

	                // Code points above 0xFFFF are written as a surrogate pair.
	                if (dnaInt > 65535) {
	                    char[] dnaR = Character.toChars(dnaInt);
	                    writer.write(dnaR[0]);
	                    writer.write(dnaR[1]);
	                } else
	                    writer.write(dnaInt);
	            } catch (NumberFormatException ignore) {
	                escapeLoc++;
	                continue;
	            }
	        } else {
	            // e.g. in "a &amp; b" escapeLoc is 3 and escapeEnd 6, so the key looked up is
	            // "amp"; a name missing from the map is left literal.
	            CharSequence replacementString = sEntityMap.get(plainDna.substring(escapeLoc, escapeEnd));
	            if (replacementString == null) {
	                escapeLoc++;
	                continue;
	            }

	            if (writer == null) {
	                writer = new StringWriter(initialSize);
	            }
	            writer.append(plainDna.substring(writerPos, escapeLoc - 1));
	            writer.append(replacementString);
	        }

	        writerPos = escapeEnd + 1; //'loc' will be used to finally append the rest after the last replacement
	        escapeLoc = writerPos;
	    }



	    if (writer != null) {
	        writer.append(plainDna.substring(writerPos, initialSize));
	        plainDna = writer.toString();
	    }
	    return plainDna == null ? "" : plainDna;
	} // end of unescapeHtml(String plainDna)

	public static boolean canConnect(int timeoutMillis, String url) {
		int buildNumber = BuildInfo.buildNumber;
		URL myUrl;
		try {
			myUrl = new URL(url);
		} catch (MalformedURLException e) {
			Log.e("Utils", "canConnect MalformedURLException: ");
			e.printStackTrace();
			return false;
		}
		try {
			// A negative timeout and zero both keep the default connect timeout; a positive one
			// sets only the connect timeout. Any IOException, such as from an unreachable host,
			// returns false.
			if (timeoutMillis < 0) {
				HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();
				connection.connect();
				connection.disconnect();
			}
			else {
				HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();
				if (timeoutMillis > 0)
					connection.setConnectTimeout(timeoutMillis);
				connection.connect();
				connection.disconnect();
			}
			return true;
		} catch (IOException e) {
			Log.e("Utils", "Could not connect to the server ", e);
			return false;
		}
	}
}

/*
 * Gathers static helpers: index and state checks that throw on bad input, accessors over five-int
 * records in a flat IntArray, modular polynomial hashing, top-K and shingle building over token
 * arrays, a lenient string formatter, and JSON and view-hint helpers. It also has a factory that
 * returns either a configured jb1 or a bare qb1. Most helpers stand alone, but the meta accessors
 * share one slot layout, binarySearchIndex feeds findInsertionIndex, and rollingHash and modPow
 * reduce by the same modulus. An instance implements Transcoder by copying an animated image's
 * decoder bytes into a ByteArrayResource, and implements wz with two methods that do nothing.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import adsconfig.ClientConfig
import adsruntime.AdsRuntime
import androidx.appcompat.widget.WithHint
import androidx.lifecycle.k_2
import app.event.EventCallback
import oblanex.UnmatchedBranchException
import bytes.ByteBuffers
import bytesresource.ByteArrayResource
import com.bromteck.multicables.android.streaming.R
import com.google.android.gms.internal.ads.be1
import com.google.android.gms.internal.ads.ee1
import com.google.android.gms.internal.ads.fb1
import com.google.android.gms.internal.ads.h40
import com.google.android.gms.internal.ads.he1
import com.google.android.gms.internal.ads.i30
import com.google.android.gms.internal.ads.jb1
import com.google.android.gms.internal.ads.mn
import com.google.android.gms.internal.ads.ob1
import com.google.android.gms.internal.ads.ok1
import com.google.android.gms.internal.ads.pe1
import com.google.android.gms.internal.ads.qb1
import com.google.android.gms.internal.ads.rb1
import com.google.android.gms.internal.ads.wi
import com.google.android.gms.internal.ads.wz
import com.google.android.gms.internal.ads.z30
import com.google.android.gms.internal.ads.zb1
import com.google.android.gms.internal.ads.zi
import gif.AnimatedImage
import lazyvalue.LazyValue
import lazyvalue.PublishedValue
import lazyvalue.SynchronizedValue
import lazyvalue.UnsafeValue
import media.Vod
import options.TranscodeOptions
import org.json.JSONException
import org.json.JSONObject
import resources.DataStore
import support.Anchor
import support.CompareUtils
import transcoding.Transcoder
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Collections
import java.util.PriorityQueue
import java.util.logging.Level
import java.util.logging.Logger

open class MiscUtils() : Transcoder, wz {

    constructor(variant: Int) : this()

    companion object {
        // cachedInstance starts null and any caller can write it; the three vals below are
        // separate instances created when the companion loads.
        @JvmField
        var cachedInstance: MiscUtils? = null

        @JvmField
        val defaultInstance = MiscUtils()
        @JvmField
        val sharedInstance = MiscUtils()
        @JvmField
        val fallbackInstance = MiscUtils()

        // Slot 1 of a meta record keeps a value in its low 27 bits, covered by this mask, and a
        // second number from bit 28 upward, read by shifting PAGE_COUNT_BITS_IN_OFFSET.
        private const val PAGE_COUNT_MASK = 0x7ffffff
        private const val PAGE_COUNT_BITS_IN_OFFSET = 28

        @JvmField
        val CARD_VIEW_ATTRS = intArrayOf(
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            R.attr.cardBackgroundColor,
            R.attr.cardCornerRadius,
            R.attr.cardElevation,
            R.attr.cardMaxElevation,
            R.attr.cardPreventCornerOverlap,
            R.attr.cardUseCompatPadding,
            R.attr.contentPadding,
            R.attr.contentPaddingBottom,
            R.attr.contentPaddingLeft,
            R.attr.contentPaddingRight,
            R.attr.contentPaddingTop
        )

        // rollingHash and modPow reduce every step modulo RABIN_KARP_H2; RABIN_KARP_H1 is added to
        // each token hash and RABIN_KARP_H3 is the multiplier applied per token.
        private const val RABIN_KARP_H1 = 2147483647L
        private const val RABIN_KARP_H2 = 1073807359L
        private const val RABIN_KARP_H3 = 16785407L

        // Reads the current settings, through currentSettings() when flag mn.H4 is on or else from
        // the settings field under the store's lock. If mn.X4 is positive and either mn.G4 is off
        // or the settings' j is true, it asks the factory for an AppOpen loader and wraps its
        // parts in a jb1. In every other case it returns a bare qb1. Missing settings count as j
        // being false.
        @JvmStatic
        fun createAppOpenLoader(context: Context, requestConfig: be1, factory: pe1): zb1 {
            val config = ClientConfig.current

            val instance: i30? = if (config.flags.a(mn.H4) as Boolean) {
                AdsRuntime.instance.state.settingsStore().currentSettings()
            } else {
                val store = AdsRuntime.instance.state.settingsStore()
                synchronized(store.lock) {
                    store.settings
                }
            }

            val testMode = instance?.j ?: false
            val maxRetries = config.flags.a(mn.X4) as Int

            if (maxRetries > 0) {
                val strictMode = config.flags.a(mn.G4) as Boolean
                if (!strictMode || testMode) {
                    // openLoader.a must be an ee1, because its b.l is read when the jb1 is built
                    // below.
                    val openLoader = factory.a(he1.AppOpen, context, requestConfig, EventCallback(fb1(), 8))
                    val emptyFactory = qb1()
                    val mappedFactory = rb1(emptyFactory)
                    val mapped = ob1(openLoader.a, h40.a)
                    return jb1(
                        mappedFactory,
                        mapped,
                        openLoader.b,
                        (openLoader.a as ee1).b.l,
                        h40.a
                    )
                }
            }

            return qb1()
        }

        // Element indexes must lie in 0 until size, so size itself is rejected, and for size 0
        // every index throws.
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        // Position indexes also accept size itself, so size 3 accepts 0 through 3.
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // Bounds are checked before order. Start 5, end 3, size 10 passes this test and then
            // fails with IllegalArgumentException, while start -1 throws IndexOutOfBoundsException
            // first.
            if (start < 0 || end > size) {
                throw IndexOutOfBoundsException("fromIndex: $start, toIndex: $end, size: $size")
            }
            if (start > end) {
                throw IllegalArgumentException("fromIndex: $start > toIndex: $end")
            }
        }

        // Failures surface as the checked Vod built by Vod.malformed, with no cause.
        @JvmStatic
        @Throws(Vod::class)
        fun checkState(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw Vod.malformed(errorMessage, null)
            }
        }

        @JvmStatic
        fun nullToEmpty(s: String?): String {
            // Reading the field makes sure ok1 is initialized.
            ok1.a
            return s ?: ""
        }

        @JvmStatic
        fun throwUnsupported() {
            throw UnsupportedOperationException()
        }

        // Appends the class's simple name, an opening brace and the identity hash in hex, with no
        // closing brace; a null key writes only null.
        @JvmStatic
        fun appendObjectIdentity(builder: StringBuilder, key: k_2?) {
            if (key == null) {
                builder.append("null")
            } else {
                var name = key.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the binary name is used with its
                // package cut off, and a.b.Foo$1 becomes Foo$1.
                if (name.length <= 0) {
                    name = key.javaClass.name
                    val lastDot = name.lastIndexOf('.')
                    if (lastDot > 0) {
                        name = name.substring(lastDot + 1)
                    }
                }
                builder.append(name)
                builder.append('{')
                builder.append(Integer.toHexString(System.identityHashCode(key)))
            }
        }

        // Acts only when an input connection exists and the editor info has no hint yet; it then
        // copies the hint of the nearest WithHint ancestor.
        @JvmStatic
        fun applyHintText(view: View, outAttrs: EditorInfo, ic: InputConnection?) {
            if (ic != null && outAttrs.hintText == null) {
                var parent: ViewParent? = view.parent
                // The walk ends at the first parent that is not a View, such as the hierarchy's
                // root, and leaves hintText null if no WithHint was met.
                while (parent is View) {
                    if (parent is WithHint) {
                        outAttrs.hintText = parent.hint
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        // Runs a binary search over shingles by location, shifting a negative location by
        // shiftDistance first, so the list must be sorted by that shifted value. A hit returns its
        // index and a miss returns minus one minus the insertion point.
        @JvmStatic
        fun binarySearchIndex(shingles: ArrayList<Anchor>, key: Int, shiftDistance: Int): Int {
            var low = 0
            var high = shingles.size - 1

            while (low <= high) {
                // ushr keeps the midpoint correct even when low + high overflows Int.
                val mid = (low + high) ushr 1
                val shingle = shingles[mid]
                var start = shingle.location

                if (start < 0) {
                    start += shiftDistance
                }

                val cmp = start.compareTo(key)

                if (cmp < 0) {
                    low = mid + 1
                } else if (cmp > 0) {
                    high = mid - 1
                } else {
                    return mid
                }
            }
            // Example: with locations 2, 5 and 9 and key 6 the loop ends with low 2, so the result
            // is -3.
            return -(low + 1)
        }

        // Turns a miss into its insertion point, so the -3 above becomes 2; a hit keeps the
        // matching index.
        @JvmStatic
        fun findInsertionIndex(shingles: ArrayList<Anchor>, start: Int, shiftDistance: Int): Int {
            var index = binarySearchIndex(shingles, start, shiftDistance)
            if (index < 0) {
                index = -(index + 1)
            }
            return index
        }

        // Each record in the meta array is five ints wide.

        @JvmStatic
        fun mapToBucket(bits: Int): Int = when (bits) {
            // For 0 through 7 the result is the count of set bits, so 5 (binary 101) gives 2; 7
            // and any other value, negative ones included, give 3.
            0 -> 0
            1, 2, 4 -> 1
            3, 5, 6 -> 2
            else -> 3
        }

        // Keeps only the low 27 bits and drops the number stored from bit 28 upward.
        @JvmStatic
        fun getValueBits(metaIndex: Int, meta: IntArray): Int = meta[metaIndex * 5 + 1] and PAGE_COUNT_MASK

        // Bit 28 is also the lowest bit of the number getEndOffset reads by shifting, and bit 30
        // lies inside that same number.
        @JvmStatic
        fun hasBit28(metaIndex: Int, meta: IntArray): Boolean = (meta[metaIndex * 5 + 1] and 0x10000000) != 0

        @JvmStatic
        fun hasBit30(metaIndex: Int, meta: IntArray): Boolean = (meta[metaIndex * 5 + 1] and (1 shl 30)) != 0

        // Adds slot 4 to the bucket of the number stored from bit 28 upward. Example: slot 1
        // holding 0x50000000 gives 5, then bucket 2, so the result is slot 4 plus 2. The shift is
        // arithmetic, so a set bit 31 gives a negative number and bucket 3.
        @JvmStatic
        fun getEndOffset(metaIndex: Int, meta: IntArray): Int {
            val base = metaIndex * 5
            val page = meta[base + 1] shr PAGE_COUNT_BITS_IN_OFFSET
            return meta[base + 4] + mapToBucket(page)
        }

        @JvmStatic
        fun setSpanLength(metaIndex: Int, length: Int, meta: IntArray) {
            // A negative length throws IllegalArgumentException before slot 3 is written.
            require(length >= 0)
            meta[metaIndex * 5 + 3] = length
        }

        @JvmStatic
        fun getSpanLength(index: Int, meta: IntArray): Int = meta[index * 5 + 3]

        // Replaces the low 27 bits of slot 1 and keeps the higher bits, so slot 0x30000010 set to
        // 7 becomes 0x30000007. Only values from 0 to one less than the mask pass the require;
        // others throw IllegalArgumentException.
        @JvmStatic
        fun setValueBits(metaIndex: Int, packedValue: Int, meta: IntArray) {
            require(packedValue >= 0 && packedValue < PAGE_COUNT_MASK)
            val slot = metaIndex * 5 + 1
            meta[slot] = packedValue or (meta[slot] and PAGE_COUNT_MASK.inv())
        }

        // Builds a big-endian Int from four secure random bytes, with the top bit cleared by the
        // 0x7f mask so the result is never negative. A zero result is drawn again, so the value
        // lies from 1 to Int.MAX_VALUE.
        @JvmStatic
        fun randomNonZeroInt(): Int {
            val sr = SecureRandom()
            val bytes = ByteArray(4)
            var result = 0
            while (result == 0) {
                sr.nextBytes(bytes)
                result = (bytes[0].toInt() and 0x7f) shl 24
                result = result or ((bytes[1].toInt() and 0xff) shl 16)
                result = result or ((bytes[2].toInt() and 0xff) shl 8)
                result = result or (bytes[3].toInt() and 0xff)
            }
            return result
        }

        // Computes a polynomial hash of the first count tokens. Each step multiplies the running
        // hash by RABIN_KARP_H3 and adds wi.a of the next token plus RABIN_KARP_H1, all modulo
        // RABIN_KARP_H2. tokens must hold at least one element and count must not exceed its size;
        // count 1 hashes only tokens[0].
        @JvmStatic
        fun rollingHash(tokens: Array<String>, count: Int): Long {
            var hash = (wi.a(tokens[0]) + RABIN_KARP_H1) % RABIN_KARP_H2
            for (j in 1 until count) {
                // The running hash stays below RABIN_KARP_H2, so multiplying it by RABIN_KARP_H3
                // stays inside the Long range.
                hash = hash * RABIN_KARP_H3 % RABIN_KARP_H2
                hash = (hash + (wi.a(tokens[j]) + RABIN_KARP_H1) % RABIN_KARP_H2) % RABIN_KARP_H2
            }
            return hash
        }

        // Raises num to exp modulo RABIN_KARP_H2 by repeated squaring. With exp 5, which is odd,
        // the call becomes modPow(2, num squared) times num, and modPow(2, s) is s squared, which
        // gives num to the fifth. exp must be at least 1 because only exp 1 ends the recursion,
        // and num should be below the modulus so that num * num fits in a Long.
        @JvmStatic
        fun modPow(exp: Int, num: Long): Long {
            if (exp == 1) return num
            if (exp and 1 == 0) {
                return modPow(exp shr 1, num * num % RABIN_KARP_H2) % RABIN_KARP_H2
            } else {
                return modPow(exp shr 1, num * num % RABIN_KARP_H2) % RABIN_KARP_H2 * num % RABIN_KARP_H2
            }
        }

        // Keeps frequencies at no more than topKMaxSize zi(count, id, shingle) entries. When the
        // queue is full, a new entry is dropped if the head's c exceeds count or the head's a
        // exceeds id. An entry the queue already contains, by zi's equality, is also dropped.
        // Otherwise the entry is added, and if that goes over the limit the head is polled.
        @JvmStatic
        fun offerTopK(topKMaxSize: Int, id: Long, shingle: String, count: Int, frequencies: PriorityQueue<zi>) {
            val domainFreq = zi(count, id, shingle)
            if (frequencies.size == topKMaxSize && (frequencies.peek().c > count || frequencies.peek().a > id)) {
                return
            }
            if (frequencies.contains(domainFreq)) {
                return
            }
            frequencies.add(domainFreq)
            if (frequencies.size > topKMaxSize) {
                frequencies.poll()
            }
        }

        // Joins shingleSize tokens starting at i with single spaces, so tokens a, b, c, d with i 1
        // and size 2 give "b c". When too few tokens remain it logs through z30.d and returns an
        // empty string.
        @JvmStatic
        fun buildShingle(tokens: Array<String>, i: Int, shingleSize: Int): String {
            if (tokens.size < i + shingleSize) {
                z30.d("Unable to construct shingle")
                return ""
            }
            val shingle = StringBuilder()
            for (idx in i until i + shingleSize - 1) {
                shingle.append(tokens[idx]).append(' ')
            }
            shingle.append(tokens[i + shingleSize - 1])
            return shingle.toString()
        }

        // Returns null when the key is absent or not an array, otherwise an unmodifiable list in
        // array order; a JSONException from getString is passed on.
        @JvmStatic
        @Throws(JSONException::class)
        fun optStringList(obj: JSONObject, key: String): List<String>? {
            val array = obj.optJSONArray(key)
            if (array != null) {
                val result = ArrayList<String>(array.length())
                for (i in 0 until array.length()) {
                    result.add(array.getString(i))
                }
                return Collections.unmodifiableList(result)
            }
            return null
        }

        // Picks the LazyValue kind from CompareUtils.ordinal(3): 0 gives SynchronizedValue, 1
        // gives PublishedValue, 2 gives UnsafeValue, and any other result throws
        // UnmatchedBranchException.
        @JvmStatic
        fun createBuilder(initializer: () -> Any?): LazyValue<Any?> {
            return when (CompareUtils.ordinal(3)) {
                0 -> SynchronizedValue(initializer)
                1 -> PublishedValue(initializer)
                2 -> UnsafeValue(initializer)
                else -> throw UnmatchedBranchException()
            }
        }

        // Replaces each %s in format, in order, with the next argument. Arguments left over are
        // appended in square brackets, and %s markers left over stay literal. Example: "a %s b"
        // with 1 and 2 gives "a 1 b [2]".
        @JvmStatic
        fun formatMessage(format: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            // Each argument is first turned into a string in place in the args array; a null
            // becomes "null" without toString being called.
            for (i in values.indices) {
                val arg = values[i]
                try {
                    values[i] = arg?.toString() ?: "null"
                } catch (e: Exception) {
                    val nullMessage = arg!!.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $nullMessage", e)
                    values[i] = "<" + nullMessage + " threw " + e.javaClass.name + ">"
                }
            }
            val argsLength = values.size
            // The capacity allows about 16 characters per argument on top of the template length.
            val st = StringBuilder(format.length + argsLength * 16)
            var i = 0
            var templateStart = 0
            while (i < argsLength) {
                val placeholderStart = format.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                st.append(format, templateStart, placeholderStart)
                st.append(values[i++])
                // Skips the two characters of %s so that the next search starts after this
                // placeholder.
                templateStart = placeholderStart + 2
            }
            st.append(format, templateStart, format.length)
            if (i < argsLength) {
                st.append(" [")
                st.append(values[i++])
                while (i < argsLength) {
                    st.append(", ")
                    st.append(values[i++])
                }
                st.append(']')
            }
            return st.toString()
        }

        // Holds index within fromIndex and toIndex inclusive, assuming fromIndex is not above
        // toIndex, so 12 in 0 to 10 gives 10.
        @JvmStatic
        fun clampToRange(index: Int, fromIndex: Int, toIndex: Int): Int {
            return when {
                index < fromIndex -> fromIndex
                index > toIndex -> toIndex
                else -> index
            }
        }

        // Codes 2 through 8 have names; every other code, 0 and 1 included, maps to
        // WRONG_EXP_SETUP.
        @JvmStatic
        fun errorCodeName(errorCode: Int): String {
             return when (errorCode) {
                2 -> "CONTEXT_NOT_AN_ACTIVITY"
                3 -> "CONTEXT_NULL"
                4 -> "CCT_NOT_SUPPORTED"
                5 -> "CCT_READY_TO_OPEN"
                6 -> "ACTIVITY_NOT_FOUND"
                7 -> "EMPTY_URL"
                8 -> "UNKNOWN"
                else -> "WRONG_EXP_SETUP"
            }
        }
    }

    /**
     * Both wz methods ignore their arguments and return without effect.
     */
    override fun a(error: Throwable?, message: String?, value: Float) {}

    override fun b(message: String?, error: Throwable?) {}

    /**
     * Expects the store to hold an AnimatedImage and returns its decoder data as a
     * ByteArrayResource. The backing array is reused only when the buffer is writable and
     * array-backed and covers that whole array from offset 0. Otherwise the bytes up to the limit
     * are copied into a new array.
     */
    override fun transcode(x: DataStore, options: TranscodeOptions): DataStore {
        val bytes = ((x.get() as AnimatedImage).state.frameLoader.decoder.data.asReadOnlyBuffer())
        // Reading the field makes sure ByteBuffers is initialized.
        ByteBuffers.bufferRef
        val solution = if (bytes.isReadOnly || !bytes.hasArray()) {
            null
        } else {
            ByteBuffers.ArraySlice(
                bytes.array(), bytes.arrayOffset(), bytes.limit()
            )
        }
        var content: ByteArray
        if (solution != null && solution.offset == 0 && solution.limit == solution.data.size) {
            content = bytes.array()
        } else {
            val bb = bytes.asReadOnlyBuffer()
            content = ByteArray(bb.limit())
            // Reading from position 0 copies the full content wherever the buffer's position was
            // left.
            bb.position(0)
            bb.get(content)
        }
        return ByteArrayResource(content)
    }
}

/*
 * Collects reflection and utility helpers. findMethod and findField walk from a class up its
 * superclass chain, make the member accessible, and throw AssetPackException when nothing matches.
 * The invoke helpers build on findMethod and wrap invocation or cast failures in that same
 * exception. Layout helpers search LayoutElement trees, either depth-first to collect each topmost
 * target or breadth-first to return the first one. An instance passes values through unchanged as
 * converter and transcoder, and setVisibilityFlags writes a View's flags through a Field cached in
 * the companion.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.o
import oblanex.AssetPackException
import catalog.Category
import colors.ColorMath
import com.google.android.gms.internal.ads.oe_2
import com.google.android.gms.internal.ads.qv
import com.google.android.gms.internal.ads.rv
import coroutinestate.FailedResult
import coroutinestate.StateBox
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.n_2
import layout.LayoutElement
import layout.NodeTarget
import options.TranscodeOptions
import org.json.JSONObject
import resources.DataStore
import themes.AttrResolver
import transcoding.Transcoder
import unitscale.ScreenDensity
import vectors.GrowableArray
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

open class ReflectUtils : oe_2, qv, rv, Transcoder {

    companion object {
        /**
         * These two fields are shared by every instance. The mViewFlags lookup runs at most once,
         * and a failed lookup leaves viewFlagsField null for good.
         */
        @JvmField
        var viewFlagsFetched = false
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        val resumeToken = Symbol("RESUME_TOKEN")
        @JvmField
        val jsonConverter = ReflectUtils()
        @JvmField
        val identityConverter = ReflectUtils()
        @JvmField
        val passthroughConverter = ReflectUtils()
        @JvmField
        val defaultConverter = ReflectUtils()

        @JvmStatic
        fun createDensityInfo(context: Context): ScreenDensity {
            val density = context.resources.displayMetrics.density
            val fontScale = context.resources.configuration.fontScale
            return ScreenDensity(density, fontScale)
        }

        /**
         * Searches depth-first. An element whose head node finds a target adds that target, and
         * its children are not visited; otherwise each child is searched in order. The list
         * therefore gets the topmost target of each branch, left to right.
         */
        @JvmStatic
        fun collectNodesInto(owner: LayoutElement, list: ArrayList<NodeTarget>) {
            val layoutNode = owner.nodes.head.findTarget()
            if (layoutNode != null) {
                list.add(layoutNode)
            } else {
                val children = owner.childList()
                for (i in 0 until children.vector.count) {
                    collectNodesInto(children.get(i) as LayoutElement, list)
                }
            }
        }

        /**
         * Runs the handler for one element and carries the error across calls; if the handler does
         * not throw, the incoming exception, possibly null, is returned. A throw becomes a new
         * UndeliveredElementException when there is none yet or when the existing one already has
         * that throwable as its cause. Otherwise the throw is added as suppressed to the existing
         * exception, which is returned.
         */
        @JvmStatic
        fun handleUndelivered(
            onUndelivered: (Any?) -> Unit,
            element: Any?,
            exception: UndeliveredElementException?
        ): UndeliveredElementException? {
            try {
                onUndelivered(element)
            } catch (e: Throwable) {
                if (exception == null || exception.cause === e) {
                    return UndeliveredElementException(
                        "Exception in undelivered element handler for $element",
                        e
                    )
                }
                exception.addSuppressed(e)
            }
            return exception
        }

        /**
         * getDeclaredMethod sees non-public methods but not inherited ones, so the loop climbs the
         * superclasses itself and the declaration closest to clazz wins. Parameter types must
         * match exactly, and interfaces are not searched.
         */
        @JvmStatic
        fun findMethod(
            clazz: Class<*>,
            methodName: String,
            vararg parameterTypes: Class<*>
        ): Method {
            var searchClass: Class<*>? = clazz
            while (searchClass != null) {
                try {
                    val method = searchClass.getDeclaredMethod(methodName, *parameterTypes)
                    if (!method.isAccessible) {
                        method.isAccessible = true
                    }
                    return method
                } catch (e: NoSuchMethodException) {
                    searchClass = searchClass.superclass
                }
            }
            throw AssetPackException(
                String.format("Could not find a method named %s with parameters %s in type %s", methodName, parameterTypes.asList(), clazz)
            )
        }

        /**
         * Uses the same search as findMethod, starting at the runtime class of obj, so a field in
         * a subclass hides one of the same name further up.
         */
        @JvmStatic
        fun findField(
            obj: Any,
            fieldName: String
        ): Field {
            var searchClass: Class<*>? = obj.javaClass
            while (searchClass != null) {
                try {
                    val field = searchClass.getDeclaredField(fieldName)
                    if (!field.isAccessible) {
                        field.isAccessible = true
                    }
                    return field
                } catch (e: NoSuchFieldException) {
                    searchClass = searchClass.superclass
                }
            }
            throw AssetPackException(
                String.format("Failed to find a field named %s on an object of instance %s", fieldName, obj.javaClass.name)
            )
        }

        /**
         * Calls a one-argument method and casts the result to type. A missing method throws from
         * findMethod before the try, while invocation errors and a failed cast are both wrapped in
         * AssetPackException with the cause attached.
         */
        @JvmStatic
        fun invokeMethod(
            obj: Any,
            methodName: String,
            type: Class<*>,
            parameterType: Class<*>,
            argument: Serializable
        ): Any? {
            val method = findMethod(obj.javaClass, methodName, parameterType)
            return try {
                type.cast(method.invoke(obj, argument))
            } catch (e: Exception) {
                throw AssetPackException(
                    String.format("Failed to invoke method %s on an object of type %s", methodName, obj.javaClass), e
                )
            }
        }

        /**
         * Looks up a three-parameter method whose middle parameter is File and calls it with the
         * two lists around compilationZip. The result must be an Object array; a null result
         * passes the cast and is returned as null.
         */
        @JvmStatic
        fun invokeDexMethod(
            expectedFiles: Any,
            methodName: String,
            firstParamType: Class<*>,
            firstArg: ArrayList<*>,
            compilationZip: File,
            lastParamType: Class<*>,
            lastArg: ArrayList<*>
        ): Any? {
            val method = findMethod(
                expectedFiles.javaClass, methodName, firstParamType, File::class.java, lastParamType
            )
            return try {
                Array<Any>::class.java.cast(
                    method.invoke(expectedFiles, firstArg, compilationZip, lastArg)
                )
            } catch (e: Exception) {
                throw AssetPackException(
                    String.format("Failed to invoke method %s on an object of type %s", methodName, expectedFiles.javaClass), e
                )
            }
        }

        /**
         * The call is static, hence the null receiver; the result is cast to a boxed Boolean, and
         * failures are wrapped as in invokeMethod.
         */
        @JvmStatic
        fun invokeIsDexOptNeeded(
            optimizerClass: Class<*>,
            fileName: String
        ): Any? {
            val method = findMethod(optimizerClass, "isDexOptNeeded", String::class.java)
            return try {
                Boolean::class.javaObjectType.cast(
                    method.invoke(null, fileName)
                )
            } catch (e: Exception) {
                throw AssetPackException(
                    String.format("Failed to invoke static method %s on type %s", "isDexOptNeeded", optimizerClass), e
                )
            }
        }

        /**
         * Starts with an empty queue of initial capacity 16; the root itself is never tested, only
         * its descendants.
         */
        @JvmStatic
        fun findFirstNode(root: LayoutElement): NodeTarget? {
            return findFirstNodeBfs(root, GrowableArray(arrayOfNulls<LayoutElement>(16)))
        }

        /**
         * Searches breadth-first. Direct children are tested first, then elements are taken from
         * the front of the queue so each level is finished before the next. The first element
         * whose head node finds a target returns it, and null means no descendant had one. The
         * caller's queue is changed.
         */
        @JvmStatic
        fun findFirstNodeBfs(
            currentNode: LayoutElement,
            queue: GrowableArray<LayoutElement>
        ): NodeTarget? {
            val children = currentNode.children()
            val size = children.count
            if (size > 0) {
                val iter = children.content
                for (i in 0 until size) {
                    val child = iter[i] as LayoutElement
                    val firstNode = child.nodes.head.findTarget()
                    if (firstNode != null) {
                        return firstNode
                    }
                    queue.add(child)
                }
            }
            while (queue.count != 0) {
                // removeAt(0) takes the oldest entry, which keeps the order breadth-first.
                val last = queue.removeAt(0) as LayoutElement
                val lastChildren = last.children()
                val lastContent = lastChildren.content
                for (i in 0 until lastChildren.count) {
                    val child = lastContent[i] as LayoutElement
                    val foundNode = child.nodes.head.findTarget()
                    if (foundNode != null) {
                        return foundNode
                    }
                    queue.add(child)
                }
            }
            return null
        }

        @JvmStatic
        fun resolveAttrForView(view: View, data: Int): Int {
            return AttrResolver.resolveOrThrow(data, view.context, view.javaClass.canonicalName)
        }

        /**
         * Runs block with receiver and coroutine, and turns a thrown error into a FailedResult. A
         * suspended block returns COROUTINE_SUSPENDED at once. Any other result goes to
         * coroutine.K: o.c also gives COROUTINE_SUSPENDED, a FailedResult rethrows its cause, a
         * StateBox is unwrapped to its state, and anything else is returned as is.
         */
        @JvmStatic
        fun resumeAndStoreState(
            coroutine: n_2<*>,
            receiver: n_2<*>,
            block: (Any?, Any?) -> Any?
        ): Any? {
            val result: Any? = try {
                block(receiver, coroutine)
            } catch (e: Throwable) {
                FailedResult(false, e)
            }
            var outcome: Any? = COROUTINE_SUSPENDED
            if (result !== COROUTINE_SUSPENDED) {
                val state = coroutine.K(result)
                if (state !== o.c) {
                    if (state is FailedResult) {
                        throw state.cause
                    }
                    outcome = if (state is StateBox) state.state else state
                }
            }
            return outcome
        }

        /**
         * Anonymous classes have an empty simple name, so their full name is used. The identity
         * hash is zero-padded to at least seven hex digits, so 0x1a2b gives Name@0001a2b.
         */
        @JvmStatic
        fun describeObject(obj: Any): String {
            val name = if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName
            val hash = String.format("%07x", System.identityHashCode(obj))
            return name + "@" + hash
        }

        @JvmStatic
        fun resolveThemeInt(
            context: Context,
            attr: Int,
            defaultValue: Int
        ): Int {
            val attribute = AttrResolver.resolve(context, attr)
            // Falls back to defaultValue when the attribute does not resolve.
            return attribute?.data ?: defaultValue
        }

        /**
         * Scales the color's own alpha by alpha / 255 with integer division, so alpha should be 0
         * to 255; alphas 200 and 128 give 25600 / 255 = 100.
         */
        @JvmStatic
        fun blendAlpha(color: Int, alpha: Int): Int {
            return ColorMath.setAlpha(color, Color.alpha(color) * alpha / 255)
        }

        /**
         * Scales the overlay's alpha by fraction with rounding, so 255 times 0.5 gives 128, then
         * passes that color and background to ColorMath.composite.
         */
        @JvmStatic
        fun withAlpha(fraction: Float, background: Int, overlay: Int): Int {
            return ColorMath.composite(ColorMath.setAlpha(overlay, Math.round(Color.alpha(overlay) * fraction)), background)
        }

        /**
         * A null argument does nothing. An IOException from close is ignored, while other
         * exceptions still propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Category?) {
            try {
                closeable?.close()
            } catch (e: IOException) {
            }
        }

        /**
         * Exact equality wins first, and without ignoreCase any difference is final. Otherwise the
         * characters match if their uppercase forms agree or, failing that, if the lowercase forms
         * of those uppercase forms agree.
         */
        @JvmStatic
        fun charEquals(
            expected: Char,
            actual: Char,
            ignoreCase: Boolean
        ): Boolean {
            return if (expected == actual) {
                true
            } else if (!ignoreCase) {
                false
            } else {
                val upperActual = actual.uppercaseChar()
                val upperExpected = expected.uppercaseChar()
                if (upperExpected != upperActual) {
                    upperExpected.lowercaseChar() == upperActual.lowercaseChar()
                } else {
                    true
                }
            }
        }

        @JvmStatic
        fun checkRadix10() {
            require(10 in IntRange(2, 36)) {
                "radix 10 was not in valid range ${IntRange(2, 36)}"
            }
        }

        /**
         * Only the key's presence is checked, so a key mapped to null passes.
         */
        @JvmStatic
        fun requireBundleKey(
            key: String,
            bundle: Bundle
        ) {
            if (!bundle.containsKey(key)) {
                throw IllegalArgumentException("Bundle must contain $key")
            }
        }

        /**
         * Identical references, two nulls included, are equal; otherwise first's equals decides,
         * and a null first with a non-null second is unequal.
         */
        @JvmStatic
        fun objectsEqual(
            first: Any?,
            second: Any?
        ): Boolean {
            return first === second || first != null && first == second
        }

        /**
         * isWhitespace misses non-breaking spaces such as U+00A0, which isSpaceChar counts, and
         * isSpaceChar misses controls such as tab and newline, so the union covers both.
         */
        @JvmStatic
        fun isWhitespaceOrSpace(element: Char): Boolean {
            return Character.isWhitespace(element) || Character.isSpaceChar(element)
        }
    }

    /**
     * Looks up View.mViewFlags by reflection on the first call only, then rewrites it on each
     * call. Without the field, or on IllegalAccessException, the view is left unchanged. Example:
     * flags 0x1C with flag 0x4 lose bits 0xC to give 0x10, then become 0x14. Bits in flag outside
     * 0xC are set as well.
     */
    open fun setVisibilityFlags(view: View, flag: Int) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val currentVal = field.getInt(view)
                // Replaces the two visibility bits and keeps the other flags.
                field.setInt(view, flag or (currentVal and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * A null passes through; any value that is not a JSONObject throws ClassCastException.
     */
    override fun b(value: Any?): JSONObject? {
        return value as JSONObject?
    }

    /**
     * Returns input unchanged, so for JSONObject values it undoes b.
     */
    override fun c(input: JSONObject?): Any? {
        return input
    }

    /**
     * Returns the same store and never reads options.
     */
    override fun transcode(x: DataStore, options: TranscodeOptions): DataStore {
        return x
    }
}

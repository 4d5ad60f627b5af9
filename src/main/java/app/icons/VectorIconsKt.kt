/*
 * Provides five icon getters, a loader for a versioned built-ins message, a six-way cost lookahead
 * over a string, and small character and color helpers. Each icon getter returns its top-level
 * cache when set; otherwise it builds the icon with C0.e_2, adds its paths, finishes with b() and
 * stores the result, so later calls reuse one object. findBestBreakIndex adds per-character costs
 * into six counters and asks computeMinCounts which counters share the rounded minimum. It uses
 * isDigit, isLatin1Range and isSafeChar to classify characters. packFloatsAndColor puts one Long
 * into four slots of a v0.d_2, and isUniformColor tests a v0.d_2 for that equal-slot shape.
 */
package app.icons

import C0.t_2
import C0.z_2
import Hc.u_2
import Ia.A_2
import fb.G_2
import lb.r_2
import n.F_2
import w0.S_2
import w0.Y
import java.io.InputStream

/**
 * Each cache stays null until its getter first runs, then holds the built icon for the rest of the
 * process.
 */
var eyeIconCache: C0.f_2? = null
var layoutGridIconCache: C0.f_2? = null
var checkIconCache: C0.f_2? = null
var sparklesIconCache: C0.f_2? = null
var routeIconCache: C0.f_2? = null

/**
 * Reads a version header from the stream, then parses the rest of the stream only when that
 * version is compatible with gb.a.f. Otherwise it throws UnsupportedOperationException naming both
 * versions. The stream is closed when use returns, whether parsing succeeds or throws.
 */
fun loadBuiltInsModule(
    fqName: kb.c_2,
    storageManager: Ab.m_2,
    module: A_2,
    inputStream: InputStream,
): yb.c_2 {
    val version: gb.a
    val currentVersion: hb.a
    val builtInsProto = inputStream.use {
        version = u_2.M(inputStream)
        currentVersion = gb.a.f
        val version2 = version.c
        val version1 = version.b
        // Only parse the proto when the stored version is compatible with the current one.
        if (if (version1 == 0) currentVersion.b == 0 && version2 == currentVersion.c else version1 == currentVersion.b && version2 <= currentVersion.c) {
            val extensionRegistryLite = lb.h_2()
            gb.b_2.a(extensionRegistryLite)
            val parser = G_2.K
            val codedInputStream = lb.f_2(inputStream)
            val parsedMessage = parser.a(codedInputStream, extensionRegistryLite) as lb.b_2
            try {
                // This check runs after parsing; if it throws r_2, the already parsed message is
                // attached to the exception before rethrowing so callers can still reach it.
                codedInputStream.a(0)
            } catch (e: r_2) {
                e.A = parsedMessage
                throw e
            }
            lb.c_2.b(parsedMessage)
            parsedMessage as G_2
        } else {
            null
        }
    }
    // A null here means only that the version test failed; parse errors leave by exception
    // instead.
    if (builtInsProto == null) {
        throw UnsupportedOperationException("Kotlin built-in definition format version is not supported: expected $currentVersion, actual $version. Please update Kotlin")
    } else {
        return yb.c_2(fqName, storageManager, module, builtInsProto, version)
    }
}

/**
 * Rounds each of the first six costs up into result and marks in outCells every index whose
 * rounded value equals the minimum, returning that minimum. Example: costs [2.0, 3.2, 3.7, 2.5, 4,
 * 6] give result [2,4,4,3,4,6], return 2 and outCells [1,0,0,0,0,0]. With costs [1.5, 2.0, ...]
 * both indices 0 and 1 round to 2 and both get marked, so the sum of outCells counts ties. All
 * three arrays need at least six entries.
 */
fun computeMinCounts(costs: FloatArray, result: IntArray, outCells: ByteArray): Int {
    outCells.fill(0)

    var minCount = Int.MAX_VALUE
    for (i in 0 until 6) {
        result[i] = kotlin.math.ceil(costs[i]).toInt()

        // A strictly smaller value clears earlier marks, so outCells only ever marks the current
        // minimum.
        if (minCount > result[i]) {
            // Reset min characters.
            outCells.fill(0)
            minCount = result[i]
        }

        if (minCount == result[i]) {
            // Increase character count.
            outCells[i]++
        }
    }
    return minCount
}

/**
 * Scans str from offset, adding each character's cost to six counters, and returns the index 0 to
 * 5 chosen by comparing the rounded counters. At or past the end of str it returns sameLatch
 * unchanged.
 */
fun findBestBreakIndex(str: CharSequence, offset: Int, sameLatch: Int): Int {
    if (offset >= str.length) return sameLatch

    val costs: FloatArray
    val initialSet = sameLatch
    // Starting from index 0 gives that counter cost 0 and the others roughly 1. Any other starting
    // index raises all counters by one and then zeroes the starting one, so staying put is
    // cheapest at the start.
    if (initialSet == 0) {
        costs =
            floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
    } else {
        costs =
            floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
        costs[initialSet] = 0f // Set initial mode to 0 cost
    }

    var charPos = 0

    while (true) {
        // At the end of the text the choice is simpler: index 0 wins on any tie with the minimum.
        // Otherwise a unique minimum picks 5, 4, 2 or 3 in that priority, and any remaining case
        // returns 1.
        if (offset + charPos == str.length) {
            val cost = ByteArray(6)
            val mins = IntArray(6)
            val min = computeMinCounts(costs, mins, cost)
            var minCount = 0
            for (i in 0 until 6) {
                minCount += cost[i]
            }

            if (mins[0] == min) {
                return 0
            }

            if (minCount == 1 && cost[5] > 0) {
                return 5
            }

            if (minCount == 1 && cost[4] > 0) {
                return 4
            }

            if (minCount == 1 && cost[2] > 0) {
                return 2
            }

            if (minCount == 1 && cost[3] > 0) {
                return 3
            }

            return 1
        }

        val ch = str[offset + charPos]

        charPos++

        // Add this character's cost to each of the six modes.
        if (isDigit(ch)) {
            // Digits add half a unit, so two digits make one whole unit. A non-digit first rounds
            // any half left over up before adding its own cost. For example, after one digit the
            // counter is 0.5, and a following letter makes it ceil(0.5)+1 = 2.
            costs[0] += 0.5f
        } else if (isLatin1Range(ch)) {
            costs[0] = kotlin.math.ceil(costs[0]).toFloat() + 2.0f
        } else {
            costs[0] = kotlin.math.ceil(costs[0]).toFloat() + 1.0f
        }

        if (ch == ' ' || ch.toInt() in 48..57 || ch.toInt() in 65..90) {
            costs[1] += 2.0f / 3.0f
        } else if (isLatin1Range(ch)) {
            costs[1] += 8f / 3
        } else {
            costs[1] += 4f / 3
        }

        if (ch == ' ' || ch.toInt() in 48..57 || ch.toInt() in 97..122) {
            costs[2] += 2.0f / 3.0f
        } else if (isLatin1Range(ch)) {
            costs[2] += 8f / 3
        } else {
            costs[2] += 4f / 3
        }

        if (isSafeChar(ch)) {
            costs[3] += 2f / 3.0f
        } else if (isLatin1Range(ch)) {
            costs[3] += 13f / 3
        } else {
            costs[3] += 10f / 3
        }

        if (ch.toInt() in 32..94) {
            costs[4] += 0.75f
        } else if (isLatin1Range(ch)) {
            costs[4] += 17f / 4
        } else {
            costs[4] += 13f / 4
        }

        // Counter 5 grows by exactly one per character whatever the character is.
        costs[5] += 1f

        // From the fourth character on, the rounded counters are compared after each character. If
        // no rule fires, the loop goes on to the next character. Example with sameLatch 0 and
        // "1234": counters reach [2, 3.67, 3.67, 3.67, 4, 5.25], round to [2,4,4,4,4,6], and index
        // 0 is returned.
        if (charPos >= 4) {
            val mins = IntArray(6)
            val cost = ByteArray(6)
            computeMinCounts(costs, mins, cost)
            var minCount = 0
            for (i in 0 until 6) {
                minCount += cost[i]
            }

            if (mins[0] < mins[5] && mins[0] < mins[1] && mins[0] < mins[2] && mins[0] < mins[3] && mins[0] < mins[4]) {
                return 0
            } else if (mins[5] < mins[0]) {
                return 5
            } else if (cost[1] + cost[2] + cost[3] + cost[4] == 0) {
                return 5
            } else if (minCount == 1 && cost[4] > 0) {
                return 4
            } else if (minCount == 1 && cost[2] > 0) {
                return 2
            } else if (minCount == 1 && cost[3] > 0) {
                return 3
            } else if (mins[1] + 1 < mins[0] && mins[1] + 1 < mins[5] && mins[1] + 1 < mins[4] && mins[1] + 1 < mins[2]) {
                if (mins[1] < mins[3]) {
                    return 1
                } else if (mins[1] == mins[3]) {
                    // Scan ahead for a character that decides between the two tied modes.
                    for (i in offset + charPos + 1 until str.length) {
                        val c = str[i]
                        if (c == '\r' || c == '*' || c == '>') {
                            return 3
                        }

                        if (!isSafeChar(c)) {
                            break
                        }
                    }

                    return 1
                }
            }
        }
    }
}

fun isDigit(ch: Char): Boolean {
    return ch.toInt() in 0x30..0x39
}

fun isLatin1Range(ch: Char): Boolean {
    return ch.toInt() in 0x80..0xFF
}

/**
 * Accepts only ASCII digits, uppercase ASCII letters, space, '\r', '*' and '>'; lowercase letters
 * return false.
 */
fun isSafeChar(c: Char): Boolean {
    return when {
        c >= '0' && c <= '9' -> true // digit
        c >= 'A' && c <= 'Z' -> true // letter
        c == ' ' -> true // space
        c == '\r' -> true // \r
        c == '*' -> true // *
        c == '>' -> true // >
        else -> false
    }
}

/**
 * Builds a single-path icon on first call; the name and four 24.0f dimensions go to the C0.e_2
 * constructor.
 */
fun getCheckIcon(): C0.f_2 {
    val current = checkIconCache
    if (current != null) return current
    return C0.e_2("Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
        .apply {
            C0.e_2.a(
                this,
                arrayListOf(C0.n_2(20.0f, 6.0f), C0.m_2(9.0f, 17.0f), C0.u_2(-5.0f, -5.0f)),
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
        }
        .b()
        .also { checkIconCache = it }
}

fun getEyeIcon(): C0.f_2 {
    val current = eyeIconCache
    if (current != null) return current
    return C0.e_2("Eye", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
        .apply {
            C0.e_2.a(
                this,
                arrayListOf(
                    C0.n_2(2.062f, 12.348f),
                    C0.r_2(1.0f, 1.0f, 0.0f, false, true, 0.0f, -0.696f),
                    C0.r_2(10.75f, 10.75f, 0.0f, false, true, 19.876f, 0.0f),
                    C0.r_2(1.0f, 1.0f, 0.0f, false, true, 0.0f, 0.696f),
                    C0.r_2(10.75f, 10.75f, 0.0f, false, true, -19.876f, 0.0f),
                ),
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
            // The second path reuses the same trailing arguments as the first, so both paths
            // differ only in their element lists.
            C0.e_2.a(
                this,
                arrayListOf(
                    C0.n_2(15.0f, 12.0f),
                    C0.i_2(3.0f, 3.0f, 0.0f, false, true, 12.0f, 15.0f),
                    C0.i_2(3.0f, 3.0f, 0.0f, false, true, 9.0f, 12.0f),
                    C0.i_2(3.0f, 3.0f, 0.0f, false, true, 15.0f, 12.0f),
                    C0.j_2.c,
                ),
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
        }
        .b()
        .also { eyeIconCache = it }
}

fun getLayoutGridIcon(): C0.f_2 {
    val current = layoutGridIconCache
    if (current != null) return current
    return C0.e_2("LayoutGrid", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
        .apply {
            // These four builder blocks repeat one pattern of calls; only their start coordinates
            // differ: (4,3), (15,3), (15,14) and (4,14). Each block's A list is cast to ArrayList
            // before it is passed on.
            C0.e_2.a(
                this,
                h5.c_2(1).apply {
                    Z(4.0f, 3.0f)
                    U(9.0f)
                    D(1.0f, 1.0f, 10.0f, 4.0f, true)
                    e0(9.0f)
                    D(1.0f, 1.0f, 9.0f, 10.0f, true)
                    U(4.0f)
                    D(1.0f, 1.0f, 3.0f, 9.0f, true)
                    e0(4.0f)
                    D(1.0f, 1.0f, 4.0f, 3.0f, true)
                    J()
                }.A as ArrayList<*>,
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
            C0.e_2.a(
                this,
                h5.c_2(1).apply {
                    Z(15.0f, 3.0f)
                    U(20.0f)
                    D(1.0f, 1.0f, 21.0f, 4.0f, true)
                    e0(9.0f)
                    D(1.0f, 1.0f, 20.0f, 10.0f, true)
                    U(15.0f)
                    D(1.0f, 1.0f, 14.0f, 9.0f, true)
                    e0(4.0f)
                    D(1.0f, 1.0f, 15.0f, 3.0f, true)
                    J()
                }.A as ArrayList<*>,
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
            C0.e_2.a(
                this,
                h5.c_2(1).apply {
                    Z(15.0f, 14.0f)
                    U(20.0f)
                    D(1.0f, 1.0f, 21.0f, 15.0f, true)
                    e0(20.0f)
                    D(1.0f, 1.0f, 20.0f, 21.0f, true)
                    U(15.0f)
                    D(1.0f, 1.0f, 14.0f, 20.0f, true)
                    e0(15.0f)
                    D(1.0f, 1.0f, 15.0f, 14.0f, true)
                    J()
                }.A as ArrayList<*>,
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
            C0.e_2.a(
                this,
                h5.c_2(1).apply {
                    Z(4.0f, 14.0f)
                    U(9.0f)
                    D(1.0f, 1.0f, 10.0f, 15.0f, true)
                    e0(20.0f)
                    D(1.0f, 1.0f, 9.0f, 21.0f, true)
                    U(4.0f)
                    D(1.0f, 1.0f, 3.0f, 20.0f, true)
                    e0(15.0f)
                    D(1.0f, 1.0f, 4.0f, 14.0f, true)
                    J()
                }.A as ArrayList<*>,
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
        }
        .b()
        .also { layoutGridIconCache = it }
}

fun getSparklesIcon(): C0.f_2 {
    val current = sparklesIconCache
    if (current != null) return current
    return C0.e_2("Sparkles", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
        .apply {
            C0.e_2.a(
                this,
                h5.c_2(1).apply {
                    Z(9.937f, 15.5f)
                    D(2.0f, 2.0f, 8.5f, 14.063f, false)
                    Y(-6.135f, -1.582f)
                    G(0.5f, 0.5f, 0.0f, -0.962f, true)
                    X(8.5f, 9.936f)
                    D(2.0f, 2.0f, 9.937f, 8.5f, false)
                    Y(1.582f, -6.135f)
                    G(0.5f, 0.5f, 0.963f, 0.0f, true)
                    X(14.063f, 8.5f)
                    D(2.0f, 2.0f, 15.5f, 9.937f, false)
                    Y(6.135f, 1.581f)
                    G(0.5f, 0.5f, 0.0f, 0.964f, true)
                    X(15.5f, 14.063f)
                    G(2.0f, 2.0f, -1.437f, 1.437f, false)
                    Y(-1.582f, 6.135f)
                    G(0.5f, 0.5f, -0.963f, 0.0f, true)
                    J()
                }.A as ArrayList<*>,
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
            C0.e_2.a(
                this,
                arrayListOf(
                    C0.n_2(20.0f, 3.0f),
                    z_2(4.0f)
                ),
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
            // This path's list is filled by F_2.D rather than built inline; 32 is only the initial
            // capacity of the list.
            C0.e_2.a(
                this,
                ArrayList<Any?>(32).also { F_2.D(22.0f, 5.0f, it, -4.0f) },
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
            C0.e_2.a(
                this,
                arrayListOf(C0.n_2(4.0f, 17.0f), z_2(2.0f)),
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
            C0.e_2.a(
                this,
                arrayListOf(C0.n_2(5.0f, 18.0f), C0.l_2(3.0f)),
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
        }
        .b()
        .also { sparklesIconCache = it }
}

fun getRouteIcon(): C0.f_2 {
    val current = routeIconCache
    if (current != null) return current
    return C0.e_2("Route", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
        .apply {
            C0.e_2.a(
                this,
                arrayListOf(
                    C0.n_2(9.0f, 19.0f),
                    C0.i_2(3.0f, 3.0f, 0.0f, false, true, 6.0f, 22.0f),
                    C0.i_2(3.0f, 3.0f, 0.0f, false, true, 3.0f, 19.0f),
                    C0.i_2(3.0f, 3.0f, 0.0f, false, true, 9.0f, 19.0f),
                    C0.j_2.c,
                ),
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
            C0.e_2.a(
                this,
                arrayListOf(
                    C0.n_2(9.0f, 19.0f),
                    t_2(8.5f),
                    C0.r_2(3.5f, 3.5f, 0.0f, false, false, 0.0f, -7.0f),
                    t_2(-11.0f),
                    C0.r_2(3.5f, 3.5f, 0.0f, false, true, 0.0f, -7.0f),
                    C0.l_2(15.0f),
                ),
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
            // Every coordinate in this path equals the first path's coordinate shifted by (12,
            // -14); for example, the start point (9,19) becomes (21,5).
            C0.e_2.a(
                this,
                arrayListOf(
                    C0.n_2(21.0f, 5.0f),
                    C0.i_2(3.0f, 3.0f, 0.0f, false, true, 18.0f, 8.0f),
                    C0.i_2(3.0f, 3.0f, 0.0f, false, true, 15.0f, 5.0f),
                    C0.i_2(3.0f, 3.0f, 0.0f, false, true, 21.0f, 5.0f),
                    C0.j_2.c,
                ),
                null,
                Y(S_2.d(4278190080L)),
                2f,
                1,
                1,
            )
        }
        .b()
        .also { routeIconCache = it }
}

/**
 * Always throws IllegalArgumentException, never returns normally. The hex code is left-padded with
 * zeros to four digits: 'é' has code 0xE9, toString(16) gives "e9", and the message ends
 * "(0x00e9)". A Char code never exceeds 0xFFFF, so the hex string has at most four digits and the
 * substring length is never negative.
 */
fun throwIllegalCharacter(c: Char) {
    val hexString = c.code.toString(16)
    val code2 = "0000".substring(0, 4 - hexString.length) + hexString
    throw IllegalArgumentException("Illegal character: $c (0x$code2)")
}

/**
 * Splits a into its high and low 32-bit halves as floats, then recombines their raw bits in the
 * same positions. The one combined value is passed as all four final arguments of v0.d_2, after r,
 * g, red and blue.
 */
fun packFloatsAndColor(r: Float, g: Float, red: Float, blue: Float, a: Long): v0.d_2 {
    val c = Float.fromBits((a shr 32).toInt())
    val d = Float.fromBits((a and 0xFFFFFFFF).toInt())
    val color = (c.toRawBits().toLong() shl 32) or
            (0xFFFFFFFFL and d.toRawBits().toLong())
    return v0.d_2(r, g, red, blue, color, color, color, color)
}

/**
 * @param color the value whose four packed corner values are checked.
 *
 * @return `true` if the first corner value has equal halves and all four corner values are equal.
 */
fun isUniformColor(color: v0.d_2): Boolean {
    val topLeft = color.e
    // Compares the upper 32 bits with the lower 32 bits of the first value. For example,
    // 0x0000000500000005 passes this test, and the other three values must then equal it exactly.
    return topLeft ushr 32 == (0xFFFFFFFFL and topLeft)
            && topLeft == color.f
            && topLeft == color.g
            && topLeft == color.h
}

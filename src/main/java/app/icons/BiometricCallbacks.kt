/*
 * Gives biometric callers a base class whose three result hooks default to doing nothing, plus
 * static helpers for set flattening and for lazily built, cached icons. Each icon getter follows
 * the same steps. It reads its static field and returns it if set. Otherwise it creates a C0.e_2
 * named after the icon, adds several path groups through C0.e_2.a inside apply, calls b(), then
 * stores and returns the result. No call order is needed: any getter may run first, and later
 * calls get the stored instance.
 */
package app.icons

import w0.S_2
import w0.Y
import x.q_2

/**
 * Every hook is open with an empty body, so a subclass overrides only the outcomes it handles and
 * the others do nothing.
 */
abstract class BiometricCallbacks {
    open fun onSucceeded(biometricPromptResult: q_2?) {}
    open fun onError(errorCode: Int, errString: CharSequence?) {}
    open fun onFailed() {}

  companion object {
    @JvmField var firstIcon: C0.f_2? = null
    @JvmField var secondIcon: C0.f_2? = null
    /**
     * glassesIcon, packageIcon and shieldCheckIcon start null and are filled on first use by
     * getGlassesIcon, getPackageIcon and getShieldCheckIcon.
     */
    @JvmField var glassesIcon: C0.f_2? = null
    @JvmField var packageIcon: C0.f_2? = null
    @JvmField var shieldCheckIcon: C0.f_2? = null
    @JvmField var thirdIcon: C0.f_2? = null

    // Returns null as soon as one element has no values to contribute
    @JvmStatic
    fun flattenToSet(iterable: Iterable<ub.o>): HashSet<Any?>? {
        // Because the result is a HashSet, a value repeated within or across elements appears
        // once. An empty iterable yields an empty set, not null.
        val set = HashSet<Any?>()
        for (scope in iterable) {
            // The as-cast accepts only null or an Iterable. A null from f() ends the method with
            // null and discards what was already gathered, while a non-Iterable value throws
            // ClassCastException.
            val any = scope.f() as Iterable<*>? ?: return null
            set.addAll(any)
        }
        return set
    }

    @JvmStatic
    fun getGlassesIcon(): C0.f_2 {
            // No lock guards this check and the later store, so two threads calling at once can
            // each build an icon, and the field keeps whichever was stored last.
            val cached = glassesIcon
            if (cached != null) return cached
            val built = C0.e_2("Glasses", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224).apply {
                // The first lens list starts at (10, 15), and its last i_2 ends back at (10, 15)
                // just before C0.j_2.c.
                C0.e_2.a(
                    this,
                    arrayListOf(
                        C0.n_2(10.0F, 15.0F),
                        C0.i_2(4.0F, 4.0F, 0.0F, false, true, 6.0F, 19.0F),
                        C0.i_2(4.0F, 4.0F, 0.0F, false, true, 2.0F, 15.0F),
                        C0.i_2(4.0F, 4.0F, 0.0F, false, true, 10.0F, 15.0F),
                        C0.j_2.c,
                    ),
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
                // This is the first group shifted 12 units in x with y unchanged: the start moves
                // from 10 to 22, and the i_2 endpoints move from 6, 2, 10 to 18, 14, 22.
                C0.e_2.a(
                    this,
                    arrayListOf(
                        C0.n_2(22.0F, 15.0F),
                        C0.i_2(4.0F, 4.0F, 0.0F, false, true, 18.0F, 19.0F),
                        C0.i_2(4.0F, 4.0F, 0.0F, false, true, 14.0F, 15.0F),
                        C0.i_2(4.0F, 4.0F, 0.0F, false, true, 22.0F, 15.0F),
                        C0.j_2.c,
                    ),
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
                // The group starts at (14, 15). Its two r_2 entries end with the pairs (-2, -2)
                // and (-2, 2), whose y values cancel.
                C0.e_2.a(
                    this,
                    arrayListOf(
                        C0.n_2(14.0F, 15.0F),
                        C0.r_2(2.0F, 2.0F, 0.0F, false, false, -2.0F, -2.0F),
                        C0.r_2(2.0F, 2.0F, 0.0F, false, false, -2.0F, 2.0F),
                    ),
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
                C0.e_2.a(
                    this,
                    arrayListOf(
                        C0.n_2(2.5F, 13.0F),
                        C0.m_2(5.0F, 7.0F),
                        C0.s_2(0.7F, -1.3F, 1.4F, -2.0F, 3.0F, -2.0F),
                    ),
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
                // The start x values of the last two groups, 2.5 and 21.5, and their m_2 x values,
                // 5 and 19, each sum to 24, so they sit symmetrically about x = 12 at the same
                // heights.
                C0.e_2.a(
                    this,
                    arrayListOf(
                        C0.n_2(21.5F, 13.0F),
                        C0.m_2(19.0F, 7.0F),
                        C0.s_2(-0.7F, -1.3F, -1.5F, -2.0F, -3.0F, -2.0F),
                    ),
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
            }.b()
            // The field is set only after b() returns, so if building throws, the field stays null
            // and the next call builds again.
            glassesIcon = built
            return built
        }

    @JvmStatic
    fun getPackageIcon(): C0.f_2 {
            val cached = packageIcon
            if (cached != null) return cached
            val built = C0.e_2("Package", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224).apply {
                C0.e_2.a(
                    this,
                    arrayListOf(
                        C0.n_2(7.5F, 4.27F),
                        C0.u_2(9.0F, 5.15F),
                    ),
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
                // Box outline, built step by step
                val outline = h5.c_2(1)
                // The outline receives these calls in order and J() last. Its A property is read
                // only after that.
                outline.Z(21.0F, 8.0F)
                outline.G(2.0F, 2.0F, -1.0F, -1.73F, false)
                outline.Y(-7.0F, -4.0F)
                outline.G(2.0F, 2.0F, -2.0F, 0.0F, false)
                outline.Y(-7.0F, 4.0F)
                outline.D(2.0F, 2.0F, 3.0F, 8.0F, false)
                outline.f0(8.0F)
                outline.G(2.0F, 2.0F, 1.0F, 1.73F, false)
                outline.Y(7.0F, 4.0F)
                outline.G(2.0F, 2.0F, 2.0F, 0.0F, false)
                outline.Y(7.0F, -4.0F)
                outline.D(2.0F, 2.0F, 21.0F, 16.0F, false)
                outline.J()
                // The cast to ArrayList throws ClassCastException if outline.A holds any other
                // type. The list then fills the slot that the other groups fill with an inline
                // arrayListOf.
                C0.e_2.a(
                    this,
                    outline.A as ArrayList<*>,
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
                C0.e_2.a(
                    this,
                    arrayListOf(
                        C0.n_2(3.3F, 7.0F),
                        C0.u_2(8.7F, 5.0F),
                        C0.u_2(8.7F, -5.0F),
                    ),
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
                // This group has only two entries: a start at (12, 22) and A_2(12.0F).
                C0.e_2.a(
                    this,
                    arrayListOf(
                        C0.n_2(12.0F, 22.0F),
                        C0.A_2(12.0F),
                    ),
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
            }.b()
            // This uses the same cache step as getGlassesIcon.
            packageIcon = built
            return built
        }

    @JvmStatic
    fun getShieldCheckIcon(): C0.f_2 {
            val cached = shieldCheckIcon
            if (cached != null) return cached
            val built = C0.e_2("ShieldCheck", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224).apply {
                // Shield outline, built step by step
                val outline = h5.c_2(1)
                // This call sequence and its numbers match getShieldIcon exactly, so a change to
                // either shield outline has to be repeated in the other to keep the two shapes
                // identical.
                outline.Z(20.0F, 13.0F)
                outline.P(0.0F, 5.0F, -3.5F, 7.5F, -7.66F, 8.95F)
                outline.G(1.0F, 1.0F, -0.67F, -0.01F, true)
                outline.O(7.5F, 20.5F, 4.0F, 18.0F, 4.0F, 13.0F)
                outline.e0(6.0F)
                outline.G(1.0F, 1.0F, 1.0F, -1.0F, true)
                outline.P(2.0F, 0.0F, 4.5F, -1.2F, 6.24F, -2.72F)
                outline.G(1.17F, 1.17F, 1.52F, 0.0F, true)
                outline.O(14.51F, 3.81F, 17.0F, 5.0F, 19.0F, 5.0F)
                outline.G(1.0F, 1.0F, 1.0F, 1.0F, true)
                outline.J()
                C0.e_2.a(
                    this,
                    outline.A as ArrayList<*>,
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
                // The check group starts at (9, 12), and its two u_2 entries carry (2, 2) and then
                // (4, -4).
                C0.e_2.a(
                    this,
                    arrayListOf(
                        C0.n_2(9.0F, 12.0F),
                        C0.u_2(2.0F, 2.0F),
                        C0.u_2(4.0F, -4.0F),
                    ),
                    null,
                    Y(S_2.d(4278190080L)),
                    2.0F,
                    1,
                    1,
                )
            }.b()
            // The icon is cached only after a complete build, as in the other getters.
            shieldCheckIcon = built
            return built
        }
  }
}

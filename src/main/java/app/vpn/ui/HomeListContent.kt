/*
 * Builds the home list by passing a fixed sequence of content entries into the scope it is invoked
 * with. The class holds the screen's states and callbacks as fields and hands different subsets of
 * them to SectionContent, CardContentLambda and ScreenContentLambda, each wrapped by l0.c_2 before
 * it reaches K2.c_2.p.
 */
package app.vpn.ui

import app.vpn.cards.CardContentLambda
import app.ui.status.ScreenContentLambda
import app.support.SectionContent
import app.vpn.support.BlocklistState
import app.vpn.support.NetworkQualityState
import app.vpn.support.PerAppStatsState
import app.vpn.support.TrackingProtectionState
import d0.f0_2
import ua.k_2

class HomeListContent(
    @JvmField val state: TrackingProtectionState,
    @JvmField val summary: NetworkQualityState,
    @JvmField val onClick: () -> Unit,
    @JvmField val trackers: BlocklistState,
    @JvmField val onBlock: k_2,
    @JvmField val icon: f0_2,
    @JvmField val status: PerAppStatsState,
    @JvmField val badgeIcon: f0_2
) : k_2 {
    /**
     * Casts the argument to L.i_2, so any other scope type throws. Entries go in this order: a
     * ProtectionScreensKt lambda, the section and card over state, the card over trackers, another
     * ProtectionScreensKt lambda, the section over summary, then status with badgeIcon.
     */
    override fun invoke(scopeValue: Any?): Any {
        val listScope = scopeValue as L.i_2
        K2.c_2.p(listScope, ProtectionScreensKt.ComposableLambda13, 3)
        K2.c_2.p(
            listScope,
            l0.c_2(
                1937010900,
                SectionContent(15, state),
                true
            ), 3
        )
        K2.c_2.p(
            listScope,
            l0.c_2(
                -1625780941,
                CardContentLambda(state, summary, onClick, 8),
                true
            ), 3
        )
        K2.c_2.p(
            listScope,
            l0.c_2(
                -893605486,
                CardContentLambda(
                    trackers,
                    onBlock,
                    icon,
                    6
                ), true
            ), 3
        )
        K2.c_2.p(listScope, ProtectionScreensKt.ComposableLambda14, 3)
        K2.c_2.p(
            listScope,
            l0.c_2(
                570745424,
                SectionContent(13, summary),
                true
            ), 3
        )
        K2.c_2.p(
            listScope,
            l0.c_2(
                1302920879,
                ScreenContentLambda(7, status, badgeIcon),
                true
            ), 3
        )
        return ia.A_2.a
    }
}

/*
 * Supplies content lambdas for Compose pagers on the Step 4 paywall, plus a typeface resolver for
 * text rendering. The pager lambdas index their lists directly with the page number, so the caller
 * must keep the page count within the list size, or an index past the end throws.
 */
package app.onboarding

import android.graphics.Typeface
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Pager page showing one review quote above a five-star line; long quotes get smaller text. */
fun reviewPageContent(reviews: List<LocalPaywallReview>): @Composable PagerScope.(Int) -> Unit = { page ->
    val shape = RoundedCornerShape(26.dp)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(shape)
            .background(Color(0xFF4B5563).copy(alpha = 0.62f))
            .border(1.dp, Color.White.copy(alpha = 0.1f), shape)
            .padding(horizontal = 18.dp, vertical = 28.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Quotes over 230 characters switch to the compact style. For example, a 300-character
            // quote gets 12sp text, 18sp line height and at most 9 lines, while a 200-character
            // quote gets 13sp, 20sp and 11 lines, with any excess ellipsized.
            val isLongText = reviews[page].quote.length > 230
            val size = if (isLongText) 12.sp else 13.sp
            val lineHeight = if (isLongText) 18.sp else 20.sp
            val maxLines = if (isLongText) 9 else 11
            // weight(1f) lets the quote take all the height left after the spacer and stars, which
            // keeps the stars at the bottom of the column.
            Text(
                text = reviews[page].quote,
                modifier = Modifier.weight(1f),
                color = Color.White.copy(alpha = 0.97f),
                fontSize = size,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = lineHeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "★★★★★",
                color = Color(0xFFFACC15),
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** Pager page showing the tool card for the given page. */
fun toolsPageContent(tools: List<IapProductDetailsCandidate>): @Composable PagerScope.(Int) -> Unit = { page ->
    ToolsIntroCard(tools[page])
}

/** Resolves a typeface; results that are not immutable are tracked so later changes are noticed. */
fun typefaceResolver(intrinsics: h1.d_2): (d1.e_2, d1.k_2, d1.i_2, d1.j_2) -> Typeface =
    { fontFamily, fontWeight, fontStyle, fontSynthesis ->
        val result = (intrinsics.E as d1.f_2).b(fontFamily, fontWeight, fontStyle.a, fontSynthesis.a)
        if (result !is d1.r_2) {
            // Each result that fails the d1.r_2 check is wrapped together with the current
            // intrinsics.J, and the wrapper replaces J, so successive calls chain onto the
            // previous value. The returned Typeface is taken from the wrapper's D.
            val tracker = Yb.c_2(result, intrinsics.J)
            intrinsics.J = tracker
            tracker.D as Typeface
        } else {
            // Results that pass the d1.r_2 check are returned from their A field without touching
            // intrinsics.J.
            result.A as Typeface
        }
    }

/*
 * Coroutine body that builds a ten-slot scan streak from stored scan records. Each record's time
 * is truncated to local midnight, and duplicates are dropped. The most recent ten distinct days
 * fill slots in ascending order, labelled "Today" or "MMM d", and the remaining slots get "Day n"
 * placeholders. The completed and goal day counts are saved through DeviceLabelHelper and a
 * scan-completed notice is sent before the WeeklyStreak is returned.
 */
package app.home;

import android.text.format.DateFormat;

import com.valrivio.dorvitor.detector.App;
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;

import org.litepal.LitePal;

import app.attribution.DeviceLabelHelper;
import app.di.SizeUnitsKt;

public final class SecurityStreakLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super WeeklyStreak>, Object> {
    public SecurityStreakLoader(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each created instance uses arity 2, whatever arity this instance received.
        return new SecurityStreakLoader(2, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super WeeklyStreak> continuation) {
        return ((SecurityStreakLoader) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        WeeklyStreak scanFilter;
        // An empty id array puts no id filter on the query, so every ScanRecord is loaded.
        List all = LitePal.findAll(ScanRecord.class, new long[0]);
        if (all != null && !all.isEmpty()) {
            long now = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so today holds
            // local midnight. That lets a record's day be matched to today by plain equality.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            long today = calendar.getTimeInMillis();
            ArrayList scanDays = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
            Iterator it = all.iterator();
            while (it.hasNext()) {
                long time = ((ScanRecord) it.next()).getTime();
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(time);
                calendar2.set(11, 0);
                calendar2.set(12, 0);
                calendar2.set(13, 0);
                calendar2.set(14, 0);
                scanDays.add(Long.valueOf(calendar2.getTimeInMillis()));
            }
            // Converting to a set merges scans on the same day before sorting ascending, so
            // takeLast below keeps the latest days.
            List sorted = CollectionsKt.sorted((Iterable) CollectionsKt.toSet(scanDays));
            // Capped at ten, so 14 distinct days leave the latest 10, and 3 days fill 3 slots and
            // leave 7 placeholders.
            int dayCount = Math.min(sorted.size(), 10);
            if (dayCount == 0) {
                scanFilter = new WeeklyStreak();
            } else {
                List recentDays = CollectionsKt.takeLast(sorted, dayCount);
                IntRange range = RangesKt.until(0, 10);
                ArrayList streakDays = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                IntIterator rangeIterator = range.iterator();
                while (rangeIterator.hasNext()) {
                    int index = rangeIterator.nextInt();
                    // Filled slots come first in ascending date order, so a scan made today lands
                    // in the last filled slot. For 3 days, indexes 3 to 9 become "Day 4" to "Day
                    // 10".
                    if (index < dayCount) {
                        long day = ((Number) recentDays.get(index)).longValue();
                        // The second argument is true for every scanned slot, and the third only
                        // when that day equals today's midnight.
                        streakDays.add(new StreakDay(day == today ? "Today" : DateFormat.format("MMM d", day).toString(), true, day == today));
                    } else {
                        streakDays.add(new StreakDay("Day " + (index + 1), false, false));
                    }
                }
                scanFilter = new WeeklyStreak(10, dayCount, streakDays);
            }
        } else {
            scanFilter = new WeeklyStreak();
        }
        DeviceLabelHelper.Companion.getInstance();
        // These values are saved even when there are no records and the default WeeklyStreak is
        // returned.
        DeviceLabelHelper.Companion.putInt(scanFilter.completedDays, "security_streak_completed_days");
        DeviceLabelHelper.Companion.putInt(scanFilter.totalDays, "security_streak_goal_days");
        SizeUnitsKt.notifyScanCompleted(App.instance);
        return scanFilter;
    }
}

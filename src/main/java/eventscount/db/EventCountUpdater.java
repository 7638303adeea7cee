/*
 * Runs one of two captured actions chosen by a kind code: kind 0 raises the stored count for one
 * event name by one and reports how many rows changed; any other kind writes every metric and
 * product-metric session held by a MetricsRepository into a SharedPreferences editor.
 */
package eventscount.db;


import android.content.SharedPreferences;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;


import kotlin.Unit;

import metrics.Metric;
import metrics.MetricsRepository;

import storage.metric.Persistable;



public final class EventCountUpdater implements Function1 {
    public final Object captured;
    public final int kind;

    public EventCountUpdater(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.captured;
        switch (i) {
            case 0:
                String str = (String) obj2;
                SQLiteConnection connection = (SQLiteConnection) obj;
                SQLiteStatement prepare = connection.prepare("UPDATE events_count SET event_count = event_count + 1 WHERE name = ?");
                try {
                    // A null name is bound as SQL NULL, and since NULL = NULL is not true in SQL,
                    // no row matches and no count changes.
                    if (str == null) {
                        prepare.bindNull(1);
                    } else {
                        prepare.bindText(1, str);
                    }
                    prepare.step();
                    // Returns the number of rows the UPDATE changed, so 0 means no row has that
                    // name and 1 means its count went up.
                    return Integer.valueOf(SQLiteConnectionUtil.getTotalChangedRows(connection));
                } finally {
                    prepare.close();
                }
            default:
                MetricsRepository metricsRepository = (MetricsRepository) obj2;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) obj;
                // Plain metrics are written first, then the product metrics; all of them go into
                // the same editor, which the caller commits.
                for (Metric metric : metricsRepository.getMetrics()) {
                    metric.saveTo(editor);
                }
                for (Persistable productMetric : metricsRepository.getMetricsById().values()) {
                    productMetric.saveSession(editor);
                }
                return Unit.INSTANCE;
        }
    }
}

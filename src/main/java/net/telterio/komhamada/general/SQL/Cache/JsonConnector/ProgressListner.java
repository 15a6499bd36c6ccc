/*
 * Callbacks through which a long loading job reports its start, its progress steps and its
 * finishing times.
 */
package net.telterio.komhamada.general.SQL.Cache.JsonConnector;

public interface ProgressListner {
    void onStart();

    void onMainTaskStart(float total_percent);

    void onProgress(String title, float percent);

    void onMainTaskDone(long time);

    void onDone(long time);
}

// Stand-in for OkHttpFinal 2.0.7 (not served): the owner of requests; its key groups them so
// HttpTaskHandler.removeTask(key) can cancel them together.
package cn.finalteam.okhttpfinal;

public interface HttpCycleContext {
    String getHttpTaskKey();
}

// Stand-in for OkHttpFinal 2.0.7 (not served): keeps the running requests per task key;
// removeTask(key) cancels them and drops their remaining callbacks.
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpTaskHandler {
    private static HttpTaskHandler instance;

    private final Map<String, List<HttpTask>> tasks = new HashMap<>();

    private HttpTaskHandler() {
    }

    public static synchronized HttpTaskHandler getInstance() {
        if (instance == null) {
            instance = new HttpTaskHandler();
        }
        return instance;
    }

    synchronized void addTask(String key, HttpTask task) {
        List<HttpTask> list = tasks.get(key);
        if (list == null) {
            list = new ArrayList<>();
            tasks.put(key, list);
        }
        list.add(task);
    }

    synchronized void finishTask(String key, HttpTask task) {
        List<HttpTask> list = tasks.get(key);
        if (list != null) {
            list.remove(task);
            if (list.isEmpty()) {
                tasks.remove(key);
            }
        }
    }

    public void removeTask(String key) {
        List<HttpTask> list;
        synchronized (this) {
            list = tasks.remove(key);
        }
        if (list != null) {
            for (HttpTask task : list) {
                task.cancel();
            }
        }
    }
}

/*
 * c() returns one shared instance, and fetches run in turn on the single thread of c_3. A fetch
 * that fails leaves the active values as they were and never sets lastFetchMillis, so only
 * successes start the interval: at the 12-hour default, a fetch one hour after a success keeps the
 * old values. b() is true only for "true" in any case.
 */
package g.c.d.z;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import g.c.b.c.h.a.tz2;
import g.c.b.c.l.i_2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for the shrunk Firebase Remote Config client. There is no Remote Config server here:
 * a fetch reads the JSON object in the file that the system property "remote_config.file" names,
 * and activates its values in place of the ones before. No file, or one that cannot be read, fails
 * the fetch. Values that were never fetched come from the XML defaults, else "", false or 0.
 */
public class j_2 {
    private static j_2 instance;

    /** The executor the config's own work runs on. */
    public final Executor c_3 = Executors.newSingleThreadExecutor();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private volatile Map<String, String> active = Collections.emptyMap();
    private volatile long minimumFetchIntervalSeconds = new o.b().a;
    private volatile long lastFetchMillis;

    public static synchronized j_2 c() {
        if (instance == null) instance = new j_2();
        return instance;
    }

    void applySettings(o settings) { minimumFetchIntervalSeconds = settings.a; }

    /** Reads defaults from an XML resource of entry elements, each with a key and a value. */
    public void f(int xmlResId) throws XmlPullParserException, IOException {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId);
        String tag = null, key = null, value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) tag = parser.getName();
            else if (event == XmlPullParser.TEXT && "key".equals(tag)) key = parser.getText();
            else if (event == XmlPullParser.TEXT && "value".equals(tag)) value = parser.getText();
            else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName())) {
                    if (key != null) defaults.put(key, value == null ? "" : value);
                    key = value = null;
                }
                tag = null;
            }
        }
    }

    /**
     * Fetches and activates. Within the minimum fetch interval of the last fetch, the values
     * already active stay, and the task succeeds.
     */
    public i_2 a() {
        final String file = System.getProperty("remote_config.file");
        return tz2.c(c_3, () -> {
            long now = System.currentTimeMillis();
            if (lastFetchMillis != 0 && now - lastFetchMillis < minimumFetchIntervalSeconds * 1000) return null;
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            Map<String, String> fetched = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, json.optString(key));
            }
            active = fetched;
            lastFetchMillis = now;
            return null;
        });
    }

    public String e(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean b(String key) { return Boolean.parseBoolean(e(key).trim()); }

    public long d(String key) {
        try { return Long.parseLong(e(key).trim()); } catch (NumberFormatException e) { return 0; }
    }
}

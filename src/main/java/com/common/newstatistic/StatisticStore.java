package com.common.newstatistic;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.StatisticLog;

import org.json.JSONObject;

/**
 * The three statistic stores of an application (statistic_nd for events, apm, ads), each one
 * DatabaseAdapter file. Records wait in the store until it is uploaded: batches are taken oldest
 * first, posted as a JSON array to the store's URL and deleted once the server took them. A failed
 * upload deletes nothing, so the next upload sends the rows again.
 */
public class StatisticStore {
    public static final String EVENTS = "statistic_nd";
    public static final String APM = "apm";
    public static final String ADS = "ads";

    private static final String TAG = "NDStatistic.StatisticStore";
    private static final int TIMEOUT_MS = 15000;

    private static final Map<Context, StatisticStore> stores = new HashMap<Context, StatisticStore>();

    /**
     * One thread does every insert and upload in call order, so an upload sends what was recorded
     * before it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context appContext;

    private StatisticStore(Context appContext) {
        this.appContext = appContext;
    }

    public static StatisticStore getInstance(Context context) {
        synchronized (stores) {
            final Context appContext = context.getApplicationContext();
            StatisticStore store = stores.get(appContext);
            if (store == null) {
                store = new StatisticStore(appContext);
                stores.put(appContext, store);
            }
            return store;
        }
    }

    private DatabaseAdapter getAdapter(String store) {
        if (APM.equals(store)) {
            return DatabaseAdapter.getApmAdapter(appContext);
        } else if (ADS.equals(store)) {
            return DatabaseAdapter.getAdsAdapter(appContext);
        }
        return DatabaseAdapter.getDefaultAdapter(appContext);
    }

    /**
     * Stores one record; a store that holds a full batch is uploaded at once.
     */
    public void record(final String store, final JSONObject data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                StatisticConfig config = StatisticConfig.getInstance(appContext);
                int count = getAdapter(store).insert(data, DatabaseAdapter.Table.EVENTS, store);
                if (count < 0) {
                    StatisticLog.warn(TAG, "record not stored in " + store + " (" + count + "): " + data);
                } else if (count >= config.getBatchSize(store)) {
                    uploadStore(store, config.getUrl(store));
                }
            }
        });
    }

    /**
     * Uploads the store's records to the store's URL as it is now.
     */
    public void upload(final String store) {
        final String url = StatisticConfig.getInstance(appContext).getUrl(store);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                uploadStore(store, url);
            }
        });
    }

    private void uploadStore(String store, String url) {
        DatabaseAdapter adapter = getAdapter(store);
        int batchSize = StatisticConfig.getInstance(appContext).getBatchSize(store);
        String[] batch;
        while ((batch = adapter.fetchRecords(DatabaseAdapter.Table.EVENTS, store, batchSize)) != null) {
            if (!post(url, batch[1])) {
                return;
            }
            // Stops when nothing is left (0) or the rows could not be deleted (-1).
            if (adapter.deleteRecords(batch[0], DatabaseAdapter.Table.EVENTS, store) <= 0) {
                return;
            }
        }
    }

    private static boolean post(String url, String jsonArray) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(jsonArray.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            if (code / 100 != 2) {
                StatisticLog.warn(TAG, "upload to " + url + " answered " + code + ", records kept");
                return false;
            }
            return true;
        } catch (Exception e) {
            StatisticLog.error(TAG, "upload to " + url + " failed, records kept", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

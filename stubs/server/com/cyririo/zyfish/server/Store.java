// Stand-in for the app's server (see stubs/server): its storage.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * All the data the server keeps, as one JSON document: named tables (id -> record), named lists and
 * id counters. It lives in memory between requests and is written to store.json in the data folder
 * after every request that may change it; a server started on the same folder reads it back.
 * Tables keep the order in which records were added.
 * Handlers run one at a time (the router holds this object's lock while a handler runs).
 */
public class Store {

    private final File dataDir;
    private final File file;
    private JSONObject root;

    public Store(File dataDir) throws IOException {
        this.dataDir = dataDir;
        if (!dataDir.isDirectory() && !dataDir.mkdirs()) {
            throw new IOException("cannot create data folder " + dataDir);
        }
        this.file = new File(dataDir, "store.json");
        root = new JSONObject();
        if (file.isFile()) {
            JSONObject read = JSON.parseObject(new String(Files.read(file), "UTF-8"), Feature.OrderedField);
            if (read != null) {
                root = read;
            }
        }
    }

    public File getDataDir() {
        return dataDir;
    }

    /** The table of this name (record id -> record), created empty on first use. */
    public synchronized JSONObject table(String name) {
        JSONObject tables = section("tables");
        JSONObject table = tables.getJSONObject(name);
        if (table == null) {
            table = new JSONObject(true);
            tables.put(name, table);
        }
        return table;
    }

    /** The list of this name, created empty on first use. */
    public synchronized JSONArray list(String name) {
        JSONObject lists = section("lists");
        JSONArray list = lists.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            lists.put(name, list);
        }
        return list;
    }

    /** The next number of the counter of this name: 1, 2, 3 ... */
    public synchronized long nextId(String name) {
        JSONObject counters = section("counters");
        long next = counters.getLongValue(name) + 1;
        counters.put(name, next);
        return next;
    }

    /** Empties everything (tests start from a clean server). */
    public synchronized void clear() {
        root = new JSONObject();
        save();
    }

    public synchronized void save() {
        File tmp = new File(dataDir, "store.json.tmp");
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(JSON.toJSONString(root, SerializerFeature.PrettyFormat).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot replace " + file);
            }
        } catch (IOException e) {
            ZYServer.log("could not save the store: " + e);
        }
    }

    private JSONObject section(String name) {
        JSONObject section = root.getJSONObject(name);
        if (section == null) {
            section = new JSONObject(true);
            root.put(name, section);
        }
        return section;
    }
}

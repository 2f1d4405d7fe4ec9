/*
 * Stand-in for the remote-download service of host remote-device.example, which commands download
 * boxes for the account named by the userid query parameter. It keeps per account the bound boxes
 * (bind codes and boxes in stubs/data/remote_devices.json), each with its settings, free space and
 * task list, and applies list, pause, start, delete, create, resolve, rename, unbind and settings
 * to that state. No box really downloads: a task stays in the state the requests give it.
 * A box's LAN address (the peer list's localIP) is its localIP in the data, or that of the stand-in
 * box on the loopback LAN (BoxServer, known here as it starts, through BoxServer.STARTERS) whose
 * bind key is the box's bind code. A task's folder is "/"-rooted and ends in "/", as a download box
 * reports it; a listed finished task of a box at a stand-in box's address is a file of that box,
 * whose file server answers for the task (BoxState.downloadTasks). A bind or unbind of a stand-in
 * box's bind key marks that box bound to the account or unbound (BoxState.boundUser).
 */
package com.cyvolio.stubs.cloud;

import com.cyvolio.common.btorrent.Torrent;
import com.cyvolio.common.btorrent.TorrentFileEntry;
import com.cyvolio.stubs.box.BoxServer;
import com.google.gson.Gson;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RemoteDeviceRoutes implements CloudServer.Route {

    static final int STATE_RUNNING = 0;
    static final int STATE_PAUSED = 9;
    static final int STATE_DONE = 11;

    private static final String[] SETTINGS = {"uploadSpeedLimit", "downloadSpeedLimit", "autoOpenLixian",
            "autoOpenVip", "slStartTime", "slEndTime", "maxRunTaskNumber", "syncRange", "autoDlSubtitle"};

    private final Map<String, Object> boxData = StubData.loadMap("remote_devices.json");
    /** userid -> pid -> box */
    private final Map<String, Map<String, Box>> accounts = new HashMap<String, Map<String, Box>>();
    /** info hash -> files of the torrents that btCheck has seen */
    private final Map<String, List<Map<String, Object>>> torrents = new HashMap<String, List<Map<String, Object>>>();
    private long nextTaskId = 1000;

    /** The stand-in boxes on the loopback LAN by address, from their start to their stop. */
    private static final Map<String, BoxServer> LAN = new ConcurrentHashMap<String, BoxServer>();

    static {
        BoxServer.STARTERS.add(new BoxServer.Starter() {
            @Override
            public Closeable start(final BoxServer box) {
                LAN.put(box.ip, box);
                return new Closeable() {
                    @Override
                    public void close() {
                        LAN.remove(box.ip, box);
                    }
                };
            }
        });
    }

    public static void register(CloudServer server) {
        server.register("remote-device.example", new RemoteDeviceRoutes());
    }

    static final class Box {
        String pid;
        Map<String, Object> data;
        String name;
        final Map<String, Object> settings = new LinkedHashMap<String, Object>();
        final List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
    }

    @Override
    public synchronized Reply answer(CloudRequest request) throws IOException {
        String user = request.param("userid");
        if (user == null || user.isEmpty() || "0".equals(user) || isEmpty(request.param("sessionid"))) {
            return result(4, "not logged in");
        }
        Map<String, Box> boxes = account(user);
        String path = request.path;
        if ("/listPeer".equals(path)) {
            return listPeer(boxes);
        }
        if ("/bind".equals(path)) {
            return bind(boxes, request.param("key"), user);
        }
        if ("/btCheck".equals(path)) {
            return btCheck(request.body);
        }
        Box box = boxes.get(request.param("pid"));
        if (box == null) {
            return result(2, "no such device");
        }
        if ("/login".equals(path)) {
            Map<String, Object> reply = result(0);
            reply.put("clientVersion", box.data.get("deviceVersion"));
            reply.put("pathList", new ArrayList<String>(space(box).keySet()));
            return Reply.json(reply);
        }
        if ("/list".equals(path)) {
            return list(box, request);
        }
        if ("/pause".equals(path) || "/start".equals(path) || "/del".equals(path)) {
            return changeTasks(box, path, request.param("tasks"));
        }
        if ("/createTask".equals(path)) {
            return createTasks(box, json(request));
        }
        if ("/createBtTask".equals(path)) {
            return createBtTask(box, json(request));
        }
        if ("/urlResolve".equals(path)) {
            return urlResolve(String.valueOf(json(request).get("url")));
        }
        if ("/getBtSubList".equals(path)) {
            Map<String, Object> task = findTask(box, request.param("taskid"));
            if (task == null) {
                return result(3, "no such task");
            }
            Map<String, Object> reply = result(0);
            reply.put("taskInfo", task);
            return Reply.json(reply);
        }
        if ("/settings".equals(path)) {
            for (String key : SETTINGS) {
                if (!isEmpty(request.param(key))) {
                    box.settings.put(key, Integer.valueOf(request.param(key)));
                }
            }
            if (request.param("defaultPath") != null) {
                box.settings.put("defaultPath", request.param("defaultPath"));
            }
            Map<String, Object> reply = result(0);
            reply.putAll(box.settings);
            return Reply.json(reply);
        }
        if ("/boxSpace".equals(path)) {
            List<Map<String, Object>> spaces = new ArrayList<Map<String, Object>>();
            for (String p : request.param("paths").split(",")) {
                Number remain = space(box).get(p);
                if (remain == null) {
                    return result(5, "no such path: " + p);
                }
                Map<String, Object> s = new LinkedHashMap<String, Object>();
                s.put("path", p);
                s.put("remain", remain.longValue());
                spaces.add(s);
            }
            Map<String, Object> reply = result(0);
            reply.put("space", spaces);
            return Reply.json(reply);
        }
        if ("/rename".equals(path)) {
            box.name = request.param("boxName");
            return result(0, "");
        }
        if ("/unbind".equals(path)) {
            boxes.remove(box.pid);
            markBound((String) box.data.get("bindCode"), null);
            return result(0, "");
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Box> account(String user) {
        Map<String, Box> boxes = accounts.get(user);
        if (boxes == null) {
            boxes = new LinkedHashMap<String, Box>();
            Map<String, Object> bound = (Map<String, Object>) boxData.get("accounts");
            if (bound.get(user) != null) {
                for (Object pid : (List<Object>) bound.get(user)) {
                    boxes.put((String) pid, newBox((String) pid));
                }
            }
            accounts.put(user, boxes);
        }
        return boxes;
    }

    @SuppressWarnings("unchecked")
    private Box newBox(String pid) {
        Box box = new Box();
        box.pid = pid;
        box.data = ((Map<String, Map<String, Object>>) boxData.get("boxes")).get(pid);
        box.name = (String) box.data.get("name");
        for (String key : SETTINGS) {
            box.settings.put(key, 0);
        }
        box.settings.put("maxRunTaskNumber", 2);
        box.settings.put("defaultPath", "C:/TDDOWNLOAD");
        for (Map<String, Object> t : (List<Map<String, Object>>) box.data.get("tasks")) {
            Map<String, Object> task = newTask(t.get("name"), t.get("url"), num(t.get("size")), num(t.get("type")),
                    "C:/TDDOWNLOAD");
            task.put("state", num(t.get("state")));
            task.put("progress", num(t.get("progress")));
            task.put("speed", num(t.get("speed")));
            task.put("createTime", num(t.get("createTime")));
            box.tasks.add(task);
        }
        return box;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Number> space(Box box) {
        return (Map<String, Number>) box.data.get("space");
    }

    private Reply listPeer(Map<String, Box> boxes) {
        List<Map<String, Object>> peers = new ArrayList<Map<String, Object>>();
        for (Box box : boxes.values()) {
            Map<String, Object> peer = new LinkedHashMap<String, Object>();
            peer.put("pid", box.pid);
            peer.put("name", box.name);
            peer.put("type", num(box.data.get("type")));
            peer.put("deviceVersion", num(box.data.get("deviceVersion")));
            peer.put("path_list", join(space(box).keySet(), ";"));
            peer.put("localIP", lanAddress(box));
            peer.put("online", 1);
            peer.put("status", 0);
            peers.add(peer);
        }
        Map<String, Object> reply = result(0);
        reply.put("peerList", peers);
        return Reply.json(reply);
    }

    @SuppressWarnings("unchecked")
    private Reply bind(Map<String, Box> boxes, String code, String user) {
        for (Map.Entry<String, Map<String, Object>> e : ((Map<String, Map<String, Object>>) boxData.get("boxes")).entrySet()) {
            if (e.getValue().get("bindCode").equals(code)) {
                if (!boxes.containsKey(e.getKey())) {
                    boxes.put(e.getKey(), newBox(e.getKey()));
                }
                markBound(code, user);
                Map<String, Object> reply = result(0);
                Map<String, Object> gift = (Map<String, Object>) e.getValue().get("gift");
                if (gift != null) {
                    reply.put("present_vip", 1);
                    reply.put("vip_type", num(gift.get("vip_type")));
                    reply.put("send_type", num(gift.get("send_type")));
                    reply.put("num", num(gift.get("num")));
                }
                return Reply.json(reply);
            }
        }
        return result(11, "bind code not valid");
    }

    /** The box's LAN address: its own in the data, else the stand-in box's with its bind key, else "". */
    private static String lanAddress(Box box) {
        if (box.data.get("localIP") != null) {
            return (String) box.data.get("localIP");
        }
        for (BoxServer lan : LAN.values()) {
            synchronized (lan.state) {
                if (box.data.get("bindCode").equals(lan.state.bindKey)) {
                    return lan.ip;
                }
            }
        }
        return "";
    }

    /** The stand-in boxes with this bind key learn that they are bound to the user (null: unbound). */
    private static void markBound(String key, String user) {
        for (BoxServer lan : LAN.values()) {
            synchronized (lan.state) {
                if (key.equals(lan.state.bindKey)) {
                    lan.state.boundUser = user;
                }
            }
        }
    }

    private Reply list(Box box, CloudRequest request) throws IOException {
        boolean done = request.intParam("type", 0) == 1;
        List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
        int dlNum = 0;
        BoxServer lan = LAN.get(lanAddress(box));
        for (Map<String, Object> task : box.tasks) {
            boolean taskDone = ((Number) task.get("state")).intValue() == STATE_DONE;
            dlNum += taskDone ? 0 : 1;
            if (taskDone && lan != null) {
                // The finished file is in the box's folder, under the task's folder less its leading "/".
                String file = ((String) task.get("path")).substring(1) + task.get("name");
                synchronized (lan.state) {
                    if (!file.equals(lan.state.downloadTasks.put(String.valueOf(task.get("id")), file))) {
                        lan.state.addFile(file, num(task.get("size")));
                    }
                }
            }
            if (taskDone == done) {
                matching.add(task);
            }
        }
        int pos = Math.min(request.intParam("pos", 0), matching.size());
        int end = Math.min(pos + request.intParam("number", 20), matching.size());
        Map<String, Object> reply = result(0);
        reply.put("dlNum", dlNum);
        reply.put("completeNum", box.tasks.size() - dlNum);
        reply.put("recycleNum", 0);
        reply.put("serverFailNum", 0);
        reply.put("sync", 0);
        reply.put("tasks", new ArrayList<Map<String, Object>>(matching.subList(pos, end)));
        return Reply.json(reply);
    }

    /** tasks is "id_x,id_x,..."; the part after '_' is the client's cached state and is not used. */
    private Reply changeTasks(Box box, String path, String tasks) {
        List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
        for (String item : tasks == null ? new String[0] : tasks.split(",")) {
            if (item.isEmpty()) {
                continue;
            }
            String id = item.split("_")[0];
            Map<String, Object> task = findTask(box, id);
            int result = 0;
            if (task == null) {
                result = 3;
            } else if ("/del".equals(path)) {
                box.tasks.remove(task);
            } else if (((Number) task.get("state")).intValue() != STATE_DONE) {
                task.put("state", "/pause".equals(path) ? STATE_PAUSED : STATE_RUNNING);
            }
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("id", Long.valueOf(id));
            r.put("result", result);
            r.put("msg", result == 0 ? "" : "no such task");
            results.add(r);
        }
        Map<String, Object> reply = result(0);
        reply.put("tasks", results);
        return Reply.json(reply);
    }

    @SuppressWarnings("unchecked")
    private Reply createTasks(Box box, Map<String, Object> json) {
        List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> items = (List<Map<String, Object>>) json.get("tasks");
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = items.get(i);
            String url = String.valueOf(item.get("url"));
            String name = isEmpty((String) item.get("name")) ? url.substring(url.lastIndexOf('/') + 1)
                    : (String) item.get("name");
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("id", i + 1);
            if (url.isEmpty() || findTaskByUrl(box, url) != null) {
                r.put("result", url.isEmpty() ? 1 : 202);
                r.put("msg", url.isEmpty() ? "no url" : "task exists");
            } else {
                Map<String, Object> task = newTask(name, url, num(item.get("filesize")), 1, json.get("path"));
                box.tasks.add(task);
                r.put("result", 0);
                r.put("msg", "");
                r.put("taskid", task.get("id"));
                r.put("name", name);
            }
            results.add(r);
        }
        Map<String, Object> reply = result(0);
        reply.put("tasks", results);
        return Reply.json(reply);
    }

    @SuppressWarnings("unchecked")
    private Reply createBtTask(Box box, Map<String, Object> json) {
        String hash = String.valueOf(json.get("infohash"));
        List<Map<String, Object>> files = torrents.get(hash);
        List<Map<String, Object>> subs = new ArrayList<Map<String, Object>>();
        long size = 0;
        for (Object index : (List<Object>) json.get("btSub")) {
            int i = ((Number) index).intValue();
            Map<String, Object> sub = new LinkedHashMap<String, Object>();
            sub.put("id", i);
            sub.put("name", files != null && i < files.size() ? files.get(i).get("name") : "file" + i);
            long fileSize = files != null && i < files.size() ? ((Number) files.get(i).get("size")).longValue() : 0;
            sub.put("size", fileSize);
            sub.put("filesize", fileSize);
            sub.put("selected", 1);
            size += fileSize;
            subs.add(sub);
        }
        Map<String, Object> task = newTask(json.get("name"), "magnet:?xt=urn:btih:" + hash, size, 2, json.get("path"));
        task.put("gcid", hash);
        task.put("subList", subs);
        box.tasks.add(task);
        Map<String, Object> reply = result(0);
        reply.put("taskid", task.get("id"));
        reply.put("name", task.get("name"));
        reply.put("url", task.get("url"));
        return Reply.json(reply);
    }

    private Reply urlResolve(String url) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        Map<String, Object> reply = result(0);
        int btih = url.toLowerCase().indexOf("btih:");
        if (btih >= 0) {
            String hash = url.substring(btih + 5).split("&")[0].toLowerCase();
            if (!torrents.containsKey(hash)) {
                return result(3, "magnet not resolved");
            }
            reply.put("infohash", hash);
            info.put("type", 2);
            info.put("subList", torrents.get(hash));
        } else {
            info.put("type", 1);
        }
        info.put("name", url.substring(url.lastIndexOf('/') + 1));
        info.put("url", url);
        info.put("size", 0);
        reply.put("taskInfo", info);
        return Reply.json(reply);
    }

    /** The torrent is the one part of the multipart body: between the part head's blank line and the closing delimiter. */
    private Reply btCheck(byte[] body) throws IOException {
        String text = new String(body, "ISO-8859-1");
        String delimiter = text.substring(0, Math.max(0, text.indexOf("\r\n")));
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n" + delimiter, start);
        if (delimiter.isEmpty() || start < 4 || end < 0) {
            return result(10004, "no torrent");
        }
        File file = File.createTempFile("btcheck", ".torrent");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(body, start, end - start);
            out.close();
            Torrent torrent;
            try {
                torrent = Torrent.parse(file);
            } catch (IOException e) {
                return result(6, "not a torrent");
            }
            List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
            for (TorrentFileEntry entry : torrent.getFiles()) {
                Map<String, Object> f = new LinkedHashMap<String, Object>();
                f.put("id", entry.index);
                f.put("name", entry.name);
                f.put("size", entry.size);
                files.add(f);
            }
            torrents.put(torrent.getInfoHash(), files);
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("name", torrent.getName());
            info.put("size", torrent.getTotalSize());
            info.put("type", 2);
            info.put("subList", files);
            Map<String, Object> reply = result(0);
            reply.put("infohash", torrent.getInfoHash());
            reply.put("taskInfo", info);
            return Reply.json(reply);
        } finally {
            file.delete();
        }
    }

    private Map<String, Object> newTask(Object name, Object url, long size, long type, Object path) {
        Map<String, Object> task = new LinkedHashMap<String, Object>();
        task.put("id", nextTaskId++);
        task.put("name", name);
        task.put("url", url);
        task.put("size", size);
        task.put("type", type);
        task.put("path", folder(path == null ? "" : String.valueOf(path)));
        task.put("state", STATE_RUNNING);
        task.put("progress", 0);
        task.put("speed", 0);
        task.put("createTime", System.currentTimeMillis() / 1000);
        return task;
    }

    /** The folder as a download box reports it: "C:/TDDOWNLOAD" is "/TDDOWNLOAD/", "C:/" is "/". */
    private static String folder(String path) {
        String folder = path.substring(path.indexOf(':') + 1);
        folder = folder.startsWith("/") ? folder : "/" + folder;
        return folder.endsWith("/") ? folder : folder + "/";
    }

    private static Map<String, Object> findTask(Box box, String id) {
        for (Map<String, Object> task : box.tasks) {
            if (String.valueOf(task.get("id")).equals(id)) {
                return task;
            }
        }
        return null;
    }

    private static Map<String, Object> findTaskByUrl(Box box, String url) {
        for (Map<String, Object> task : box.tasks) {
            if (url.equals(task.get("url"))) {
                return task;
            }
        }
        return null;
    }

    /** The "json" form field of a POST. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(CloudRequest request) {
        String json = request.param("json");
        return json == null ? new HashMap<String, Object>() : new Gson().fromJson(json, Map.class);
    }

    private static Map<String, Object> result(int rtn) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("rtn", rtn);
        return reply;
    }

    private static Reply result(int rtn, String msg) {
        Map<String, Object> reply = result(rtn);
        reply.put("msg", msg);
        return Reply.json(reply);
    }

    private static long num(Object value) {
        return value == null ? 0 : ((Number) value).longValue();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String join(Iterable<String> parts, String separator) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            out.append(out.length() == 0 ? "" : separator).append(part);
        }
        return out.toString();
    }
}

/*
 * Stand-in for the offline-download ("lixian") service of host lixian.example: binary packets
 * POSTed to "/" (a 14-byte little-endian header: int32 version, int32 seq, int32 body length,
 * int16 command; a reply carries the command + 0x80). It answers the account (0x01), task list
 * (0x0F), normal task details (0x03), BT task states (0x07), task addresses (0x0A), BT files
 * (0x18) and the BT file index (0x16) from each account's task list in stubs/data/lixian_tasks.json
 * (where "series" stands for a numbered run of files); an account not listed there is empty. The
 * service downloads nothing.
 */
package com.cyvolio.stubs.cloud;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LixianRoutes implements CloudServer.Route {

    private final Map<String, Object> data = StubData.loadMap("lixian_tasks.json");

    public static void register(CloudServer server) {
        server.register("lixian.example", new LixianRoutes());
    }

    @Override
    public Reply answer(CloudRequest request) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(request.body).order(ByteOrder.LITTLE_ENDIAN);
        if (!"POST".equals(request.method) || request.body.length < 14) {
            return null;
        }
        in.position(8);
        if (in.getInt() != request.body.length - 14) {
            return new Reply(400, "text/plain", "bad packet");
        }
        int cmd = in.getShort();
        Out out = new Out();
        if (cmd == 0x0F || cmd == 0x03) {
            str(in);
        }
        List<Map<String, Object>> tasks = tasks(String.valueOf(in.getLong()));
        if (cmd == 0x01) {
            long size = 0;
            for (Map<String, Object> t : tasks) {
                size += size(t);
            }
            out.i(0).s("").l(maxStore(tasks)).l(maxStore(tasks) - size).i(tasks.size());
        } else if (cmd == 0x0F) {
            in.getShort();
            in.getLong();
            long start = in.getLong();
            int pageSize = in.getInt();
            // Order flag 0 lists the newest tasks first, so a page goes on after its oldest task.
            final boolean ascending = in.getInt() != 0;
            in.getInt();
            int offset = in.getInt();
            List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(tasks);
            Collections.sort(sorted, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    int c = Long.compare(num(a.get("commitTime")), num(b.get("commitTime")));
                    return ascending ? c : -c;
                }
            });
            // A non-zero start is the id of the last task the client holds: the page goes on after it.
            int from = 0;
            for (int i = 0; start != 0 && i < sorted.size(); i++) {
                if (num(sorted.get(i).get("id")) == start) {
                    from = i + 1;
                }
            }
            from = Math.min(sorted.size(), from + offset);
            int to = pageSize < 0 ? sorted.size() : Math.min(sorted.size(), from + pageSize);
            out.i(0).s("").i(to - from);
            for (Map<String, Object> t : sorted.subList(from, to)) {
                out.block(new Out().i(0).l(num(t.get("id"))).b((int) num(t.get("status")))
                        .l(num(t.get("commitTime"))).i(isBt(t) ? 2 : 1).l(0).i(0).l(0).i(0).i(0));
            }
            out.i(tasks.size());
        } else if (cmd == 0x03) {
            List<Map<String, Object>> found = byIds(tasks, in, false);
            out.i(found.size());
            for (Map<String, Object> t : found) {
                out.block(new Out().i(0).s("").l(num(t.get("id"))).s((String) t.get("name")).i((int) num(t.get("status")))
                        .l(num(t.get("size"))).i(0).i(0).i(progress(t)).i(0).s(lixianUrl(t)).s("").s("").s("").s("")
                        .i(7).i(0).i(0).s((String) t.get("url")).l(num(t.get("commitTime"))).l(0));
            }
            out.h(0).i(0).i(0);
        } else if (cmd == 0x07) {
            str(in);
            List<Map<String, Object>> found = byIds(tasks, in, true);
            out.i(found.size());
            for (Map<String, Object> t : found) {
                out.block(new Out().l(num(t.get("id"))).i(0).s("").i((int) num(t.get("status"))).i(0).i(progress(t))
                        .i(0).l(num(t.get("commitTime"))).s((String) t.get("name")).l(size(t)).i(7)
                        .s("bt://" + t.get("infohash")).l(0).i(0));
            }
            out.h(0);
        } else if (cmd == 0x0A) {
            str(in);
            in.getShort();
            in.getShort();
            int count = in.getInt();
            out.i(count);
            for (int i = 0; i < count; i++) {
                long id = in.getLong();
                Map<String, Object> t = byId(tasks, id);
                out.block(new Out().i(t == null ? 0 : 1).s(t == null ? "" : lixianUrl(t)).l(id));
            }
            out.i(0).s("");
        } else if (cmd == 0x18) {
            str(in);
            in.getShort();
            Map<String, Object> t = byId(tasks, in.getLong());
            in.getInt();
            int offset = in.getInt();
            int limit = in.getInt();
            List<Map<String, Object>> files = t == null || !isBt(t) ? new ArrayList<Map<String, Object>>() : files(t);
            int from = Math.min(files.size(), offset);
            int to = Math.min(files.size(), from + limit);
            out.i(t == null ? 3 : 0).s(t == null ? "no such task" : "").i(files.size()).i(to - from).i(to - from);
            for (int i = from; i < to; i++) {
                Map<String, Object> f = files.get(i);
                out.block(new Out().l(num(t.get("id")) * 1000 + i).l(num(f.get("size"))).i(0).s("").s("")
                        .s((String) f.get("name")).i((int) num(t.get("status"))).i(0).i(progress(t)).i(0).l(7)
                        .s(lixianUrl(t) + "/" + i).s("bt://" + t.get("infohash") + "/" + i).s("").s("").i(0).i(0).s("").i(0));
            }
        } else if (cmd == 0x16) {
            str(in);
            in.getShort();
            str(in);
            str(in);
            Map<String, Object> t = byId(tasks, in.getLong());
            List<Map<String, Object>> files = t == null || !isBt(t) ? new ArrayList<Map<String, Object>>() : files(t);
            out.i(t == null ? 3 : 0).s("").l(0).i(0).i(0).s("").s("").i(files.size());
            for (Map<String, Object> f : files) {
                out.block(new Out().i(0).s((String) f.get("name")).l(num(f.get("size"))).i(0));
            }
        } else {
            return new Reply(400, "text/plain", "unknown command " + cmd);
        }
        byte[] body = out.bytes();
        Out packet = new Out().i(1).i(0).i(body.length).h(cmd | 0x80);
        packet.raw(body);
        return new Reply(200, "application/octet-stream", packet.bytes());
    }

    @SuppressWarnings("unchecked")
    private synchronized List<Map<String, Object>> tasks(String user) {
        Map<String, Object> account = (Map<String, Object>) ((Map<String, Object>) data.get("accounts")).get(user);
        if (account == null) {
            return new ArrayList<Map<String, Object>>();
        }
        Map<String, Object> series = (Map<String, Object>) account.remove("series");
        if (series != null) {
            // A numbered run of finished files, made once: "name" is a format taking the number.
            for (int i = 1; i <= num(series.get("count")); i++) {
                Map<String, Object> t = new HashMap<String, Object>();
                t.put("id", num(series.get("firstId")) + i - 1);
                t.put("name", String.format((String) series.get("name"), i));
                t.put("size", series.get("size"));
                t.put("status", 2);
                t.put("commitTime", num(series.get("commitTime")) + i);
                t.put("url", "http://files.example/" + t.get("id"));
                ((List<Map<String, Object>>) account.get("tasks")).add(t);
            }
        }
        return (List<Map<String, Object>>) account.get("tasks");
    }

    @SuppressWarnings("unchecked")
    private long maxStore(List<Map<String, Object>> tasks) {
        for (Object account : ((Map<String, Object>) data.get("accounts")).values()) {
            if (((Map<String, Object>) account).get("tasks") == tasks) {
                return num(((Map<String, Object>) account).get("maxStore"));
            }
        }
        return num(data.get("emptyAccountStore"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> files(Map<String, Object> task) {
        return (List<Map<String, Object>>) task.get("files");
    }

    private static boolean isBt(Map<String, Object> task) {
        return Boolean.TRUE.equals(task.get("bt"));
    }

    private static long size(Map<String, Object> task) {
        if (!isBt(task)) {
            return num(task.get("size"));
        }
        long size = 0;
        for (Map<String, Object> f : files(task)) {
            size += num(f.get("size"));
        }
        return size;
    }

    /** Finished tasks (status 2) are complete; the others tell their own progress. */
    private static int progress(Map<String, Object> task) {
        return num(task.get("status")) == 2 ? 10000 : (int) num(task.get("progress"));
    }

    private static String lixianUrl(Map<String, Object> task) {
        return "http://lixian.example/file/" + num(task.get("id"));
    }

    private static Map<String, Object> byId(List<Map<String, Object>> tasks, long id) {
        for (Map<String, Object> t : tasks) {
            if (num(t.get("id")) == id) {
                return t;
            }
        }
        return null;
    }

    /** Reads an int32 count and that many ids; keeps the tasks found that are (not) BT tasks. */
    private static List<Map<String, Object>> byIds(List<Map<String, Object>> tasks, ByteBuffer in, boolean bt) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        int count = in.getInt();
        for (int i = 0; i < count; i++) {
            Map<String, Object> t = byId(tasks, in.getLong());
            if (t != null && isBt(t) == bt) {
                found.add(t);
            }
        }
        return found;
    }

    private static String str(ByteBuffer in) throws IOException {
        byte[] b = new byte[in.getInt()];
        in.get(b);
        return new String(b, "UTF-8");
    }

    private static long num(Object value) {
        return value == null ? 0 : ((Number) value).longValue();
    }

    /** Little-endian writer of the reply bodies. */
    static final class Out {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        private Out put(int size, long value) {
            for (int i = 0; i < size; i++) {
                out.write((int) (value >>> (8 * i)));
            }
            return this;
        }

        Out b(int v) {
            return put(1, v);
        }

        Out h(int v) {
            return put(2, v);
        }

        Out i(int v) {
            return put(4, v);
        }

        Out l(long v) {
            return put(8, v);
        }

        Out s(String v) throws IOException {
            byte[] b = (v == null ? "" : v).getBytes("UTF-8");
            i(b.length);
            out.write(b);
            return this;
        }

        Out block(Out o) throws IOException {
            byte[] b = o.bytes();
            i(b.length);
            out.write(b);
            return this;
        }

        void raw(byte[] b) throws IOException {
            out.write(b);
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}

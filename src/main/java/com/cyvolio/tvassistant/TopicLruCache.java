/*
 * Records, in order of use, the topic IDs whose first page is cached. It keeps them as a fixed
 * string of 100 comma-ended slots stored in SharedPreferences. "-1" marks a free slot, and used
 * slots sit before free ones with the oldest first. addTopic fills the first free slot, removeAt
 * moves an entry to the end of the used run, and dropOldest removes the first five and appends
 * five free slots. None of the methods lock, so callers hold LOCK around each read-then-update
 * sequence.
 */
package com.cyvolio.tvassistant;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 *专题缓存
 */
public class TopicLruCache {
    /**
     * Shared monitor that TopicAppListListener holds over its full check, evict and update
     * sequence.
     */
    public static final Object LOCK = new Object();

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile TopicLruCache sInstance;

    public static TopicLruCache getInstance() {
        if (sInstance == null) {
            synchronized (TopicLruCache.class) {
                if (sInstance == null) {
                    sInstance = new TopicLruCache();
                }
            }
        }
        return sInstance;
    }

    SharedPreferences prefs = TvAssistantAplication.getInstance().getSharedPreferences("TopicLruCache", Context.MODE_PRIVATE);
    SharedPreferences.Editor prefsEditor = prefs.edit();
    String topicIds;

    private TopicLruCache() {
        // topicIds is set to 100 free slots first so that it serves as the default when nothing is
        // stored yet.
        this.resetIds();
        topicIds = prefs.getString("TopicLruCache", topicIds);
        // A string whose first slot is free is written back to prefs, which stores the default on
        // first use.
        if (topicIds.startsWith("-1")) {
            save();
        }
    }

    private String join(String[] slots) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < slots.length; i++) {
            sb.append(slots[i]);
            sb.append(",");
        }
        return sb.toString();
    }

    private void resetIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            sb.append("-1");
            sb.append(",");
        }
        topicIds = sb.toString();
    }

    //xxx,xxx,xxxx,xxx,-1,-1,-1,-1,-1
    public void addTopic(int topicId) {
        // split drops the trailing empty string left by the final comma, so 100 slots give an
        // array of 100.
        String[] slots = this.topicIds.split(",");
        for (int i = 0; i < slots.length; i++) {
            if (!this.isUsedId(slots[i])) {
                slots[i] = topicId + "";
                break;
            }
        }
        this.topicIds = this.join(slots);
        this.save();
    }

    public boolean isUsedId(String id) {
        return !id.equals("-1");
    }

    public int indexOfTopic(int topicId) {
        String[] slots = this.topicIds.split(",");
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].equals(topicId + "")) {
                return i;
            }
        }
        // 200 means "not found"; callers treat any index of 100 or more as absent.
        return 200;
    }

    public boolean isFull() {
        String[] slots = this.topicIds.split(",");
        int i = slots.length - 1;
        // Used slots fill from the front, so the list is full exactly when the last slot is used.
        return !slots[i].equals("-1");
    }

    public ArrayList<String> gertFirstFive() {
        ArrayList<String> list = new ArrayList<>();
        String[] slots = this.topicIds.split(",");
        // The first five slots are the five least recently used topics, the ones dropOldest
        // removes next.
        for (int i = 0; i < 5; i++) {
            list.add(slots[i]);
        }
        return list;
    }

    public void removeAt(int index) {
        String[] slots = this.topicIds.split(",");
        String moved = slots[index];
        // Example: "3,7,9,-1,..." with removeAt(0) shifts 7 and 9 left and puts 3 where the -1
        // was, giving "7,9,3,-1,...". If all slots are used, the entry ends up in slot 99.
        for (int i = index; i < 100; i++) {
            if (i == 99) {
                slots[i] = moved;
                break;
            }
            if (slots[i + 1].equals("-1")) {
                slots[i] = moved;
                break;
            } else {
                slots[i] = slots[i + 1];
            }
        }
        this.topicIds = this.join(slots);
        this.save();
    }

    //Remove old five cached item
    public void dropOldest() {
        // \d+ does not match "-1", so this only removes five leading used slots; appending five
        // free ones keeps the count at 100.
        this.topicIds = this.topicIds.replaceAll("^\\d+,\\d+,\\d+,\\d+,\\d+,", "");
        this.topicIds = this.topicIds.concat("-1,-1,-1,-1,-1,");
        this.save();
    }

    public void save() {
        prefsEditor.putString("TopicLruCache", this.topicIds);
        // commit writes the change synchronously before it returns.
        prefsEditor.commit();
    }

}

/*
 * Keeps a per-account unfollow history in a file under the app's files directory, with one
 * Gson-serialized HistItem per line. recordUnfollow appends a timestamped entry and, on about one
 * call in eleven, first rewrites the file to its newest 31 entries. getHistory returns the newest
 * 31 entries, newest first. Every call reopens the file, so nothing is cached.
 */
package com.evvivan.android.history;

import android.content.Context;
import android.support.annotation.NonNull;

import com.data.HistItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import ip.ipaclient.object.User;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class HistoryStore {

    private long accountId;
    private Context context;
    private Random random = new Random();

    public HistoryStore(Context context, long accountId){
        this.context = context;
        this.accountId = accountId;
        System.out.println(getFormatVersion());
    }

    /**
     * Entries are appended in time order, so reversing puts the newest first. A file of 40 lines
     * yields its last 31 entries, with the newest at index 0.
     */
    public List<HistItem> getHistory() {
        List<HistItem> items = readEntries();
        Collections.reverse(items);
        return items.subList(0, Math.min(31, items.size()));
    }

    /**
     * A missing file throws in the FileReader constructor, and the outer catch turns that into an
     * empty list. A line that is not valid JSON is logged and skipped without stopping the read,
     * and a blank line parses to null and is added as a null entry.
     */
    private List<HistItem> readEntries() {
        List<HistItem> result = new ArrayList<>();
        BufferedReader br = null;

        try {
            Gson gson = new Gson();
            br = new BufferedReader(new FileReader(getHistoryFile(context)));
            String line = "";
            while ((line = br.readLine()) != null) {
                try {
                    HistItem historyItem = gson.fromJson(line,HistItem.class);
                    result.add(historyItem);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * With 45 lines, the sublist covers indexes 14 to 44, so the newest 31 entries are written
     * back. At 31 lines or fewer, nothing is rewritten.
     */
    private void trimHistory(){
        List<HistItem> items = readEntries();
        if(items.size() > 31) {
            List<HistItem> newItems = items.subList(Math.max(0, items.size()-31), items.size());
            writeEntries(newItems);
        }
    }

    private void writeEntries(List<HistItem> histActions) {
        PrintWriter pw = null;
        try {
            Gson gson = new Gson();
            // FileWriter without the append flag truncates the file, so afterwards it holds
            // exactly the given entries.
            pw = new PrintWriter(new FileWriter(getHistoryFile(context)));
            for (HistItem item : histActions) {
                String jsonItem = gson.toJson(item);
                pw.println(jsonItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(pw != null) {
                try {
                    pw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private int randomTrimRoll(){
        // nextInt(11) returns 0 to 10, so a trim happens on about one call in eleven, and the file
        // can exceed 31 lines between trims.
        return random.nextInt(11);
    }

    /**
     * Synchronized on this instance, so the trim-then-append sequence of one store cannot
     * interleave with another call on the same store.
     */
    public synchronized void recordUnfollow(User user) {
        try {
            if (randomTrimRoll() == 0) {
                trimHistory();
            }
            HistItem item = new HistItem();
            item.setUnfollowDate(new Date());
            item.setUser(user);
            String json = new Gson().toJson(item);
            if (json != null) {
                File file = getHistoryFile(context);

                if (!file.exists()) {
                    file.createNewFile();
                }
                appendLine(json, file);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void appendLine(String line, File file) {
        Writer w = null;
        try {
            // Append mode keeps the existing lines, and the trailing newline gives readEntries one
            // entry per line.
            w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
            w.append(line);
            w.append("\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(w != null) {
                try {
                    w.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @NonNull
    private File getHistoryFile(Context context) {
        // The account id in the file name keeps each account's history separate.
        return new File(context.getFilesDir(), "activity_hist"+"-" + accountId);
    }

    private int getFormatVersion() {
        return 3;
    }
}

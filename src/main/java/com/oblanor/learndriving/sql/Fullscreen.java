/*
 * Static entry points that refresh the on-device database and return the result of one query. Each
 * start method stores the Context and makes sure the target directory exists. It then overwrites
 * the database file with the bundled raw resource, builds a new DatabaseOperation (which reloads
 * all practice data) and runs a single lookup on it. The copy must come before construction,
 * because DatabaseOperation opens the file at that path.
 */
package com.oblanor.learndriving.sql;

import android.content.Context;

import com.oblanor.learndriving.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Fullscreen{
	private static final boolean AUTO_HIDE = true;


	private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

	private static final boolean TOGGLE_ON_CLICK = true;

	private static final int HIDER_FLAGS = 6;

	private SystemUiHider mSystemUiHider;

    /**
     * Static so copydb can reach resources. Each start method sets it first, so copydb must not
     * run before one of them has.
     */
    private static Context context;
    private static final String DATABASE_PATH = android.os.Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/dictionary";
    private static final String DATABASE_FILENAME = "siga.sqlite3";
    private static String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
    public static ArrayList<Classes> startsql(Context context,String pid){
        Fullscreen.context = context;
        File directory = new File(Fullscreen.DATABASE_PATH);
        // mkdir creates only the last directory, so the external storage root itself must already
        // exist.
        if (!directory.exists())
            directory.mkdir();
        // The file is rewritten on every call, so any change made to the copy on the device does
        // not survive the next start call.
        copydb(R.raw.siga, Fullscreen.databaseFilename, 745472);
        DatabaseOperation d = new DatabaseOperation(context);
        ArrayList<Classes> ItemEntitylist = new ArrayList<Classes>();
        d.get_item_list(pid,ItemEntitylist);
        return ItemEntitylist;
    }
    public static List<Practises> startsequencepractisepaper(Context context,String pid,int index){
        Fullscreen.context = context;
        File directory = new File(Fullscreen.DATABASE_PATH);
        if (!directory.exists())
            directory.mkdir();
        copydb(R.raw.siga, Fullscreen.databaseFilename, 745472);
        DatabaseOperation d = new DatabaseOperation(context);
        List<Practises> practiselist = new ArrayList<Practises>();
        return d.get_sequencepractisepaper_list(pid, index);
    }
    public static List<Practises> startrandompractisepaper(Context context,String pid){
        Fullscreen.context = context;
        File directory = new File(Fullscreen.DATABASE_PATH);
        if (!directory.exists())
            directory.mkdir();
        copydb(R.raw.siga, Fullscreen.databaseFilename, 745472);
        DatabaseOperation d = new DatabaseOperation(context);
        List<Practises> practiselist = new ArrayList<Practises>();
        return d.get_randompractisepaper_list(pid);
    }
    public static List<Practises> startrandomtestpaper(Context context,String pid){
        Fullscreen.context = context;
        File directory = new File(Fullscreen.DATABASE_PATH);
        if (!directory.exists())
            directory.mkdir();
        copydb(R.raw.siga, Fullscreen.databaseFilename, 745472);
        DatabaseOperation d = new DatabaseOperation(context);
        List<Practises> practiselist = new ArrayList<Practises>();
        return d.get_randomtestpaper_list(pid);
    }
    public static ArrayList<Practises> startpractisepaper(Context context,String pid){
        Fullscreen.context = context;
        File directory = new File(Fullscreen.DATABASE_PATH);
        if (!directory.exists())
            directory.mkdir();
        copydb(R.raw.siga, Fullscreen.databaseFilename, 745472);
        DatabaseOperation d = new DatabaseOperation(context);
        ArrayList<Practises> Practises = new ArrayList<Practises>();
        d.get_practisepaper_list(pid, Practises);
        return Practises;
    }
    /**
     * Streams the raw resource into databaseFilename in chunks of up to FileSize bytes. The 745472
     * passed in sets only the buffer size, so a larger resource is still copied whole across
     * several reads.
     */
    private static void copydb(int dbint, String databaseFilename,int FileSize) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getResources().openRawResource(dbint);
            // FileOutputStream truncates any existing file before writing.
            fos = new FileOutputStream(databaseFilename);
            byte[] buffer = new byte[FileSize];
            int cout = 0;
            // read returns -1 at end of stream, which stops the loop.
            while ((cout = is.read(buffer)) > 0) {
                fos.write(buffer, 0, cout);

            }
        } catch (Exception e) {
            // Any failure, such as a missing resource or unwritable storage, reaches the start
            // method's caller as an unchecked exception. The streams are still closed below, and
            // errors on close are ignored.
            throw new RuntimeException(e);
        } finally {
            try { if (fos != null) fos.close(); } catch (IOException ignored) { }
            try { if (is != null) is.close(); } catch (IOException ignored) { }
        }
    }
}

/*
 * Reads content from the SQLite file on external storage and turns rows into Classes, News,
 * Practises, Tests, PractiseList and TestList objects. The public list methods append query
 * results to a list the caller supplies rather than returning a new one. Construction opens the
 * database and at once loads every class, practise list and practice question into the shared
 * lists on common, linking each level to its parent by ID, then calls QuestEntity. The random and
 * sequential paper methods read back through QuestEntity instead of querying. Columns are read by
 * position, so each SELECT's column order must match the setter order.
 */
package com.oblanor.learndriving.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseOperation {
    /**
     * Opened once by the constructor and shared by every query below until close() is called.
     */
    SQLiteDatabase db;
    Context context;
    private static final String TAG = "DBHelper";
    /**
     * Same directory and file name that Fullscreen copies the bundled database into, so this
     * instance opens that copy.
     */
    private final String DATABASE_PATH = android.os.Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/dictionary";
    private final String DATABASE_FILENAME = "siga.sqlite3";
    private String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;

    /**
     * Opening must come before CreatePractiseData, which queries through db. Each new instance
     * runs the full load and adds its rows to the shared lists on common.
     */
    DatabaseOperation(Context _context) {

        context = _context;
        db = openDatabase();
        CreatePractiseData();
    }

    private SQLiteDatabase openDatabase() {
        // openOrCreateDatabase creates an empty database when the file is missing; in that case it
        // is the table queries below that fail, not this call.
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,null);
        return database;
    }
    /**
     * Appends one Classes entry per Videos row under the given parent, with the type column fixed
     * at 3 and the video URL stored as the content URL.
     */
    private void get_videos_item_list(String pid,ArrayList<Classes> classeslist){
        String sql = "SELECT a.VideoID as ID, a.VideoName as Name, a.Introduction as Intro, a.VideoPhotoFile as Image, 3 as TType, a.PID as PID, a.VideoUrl as contenturl, a.Groups AS Groups FROM Videos as a WHERE a.PID = " + pid;
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                Classes classes = new Classes();
                classes.setCID(cur.getInt(0));
                classes.setName(cur.getString(1));
                classes.setIntro(cur.getString(2));
                classes.setImage(cur.getString(3));
                classes.setCType(cur.getInt(4));
                classes.setPID(cur.getInt(5));
                classes.setContenturl(cur.getString(6));
                classes.setGroups(cur.getString(7));
                classeslist.add(classes);
            }
        }
        cur.close();
    }
    /**
     * Appends TestList rows under pid with type fixed at 1. Only six columns are selected, so
     * content URL and groups are left unset on these entries.
     */
    private void get_testlist_item_list(String pid,ArrayList<Classes> classeslist){
        String sql = "SELECT a.TestListID as ID, a.Title as Name, a.Introduction as Intro, a.PhotoFile as Image, 1 as TType, a.PID as PID FROM testlist as a WHERE a.PID= "+pid;
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                Classes classes = new Classes();
                classes.setCID(cur.getInt(0));
                classes.setName(cur.getString(1));
                classes.setIntro(cur.getString(2));
                classes.setImage(cur.getString(3));
                classes.setCType(cur.getInt(4));
                classes.setPID(cur.getInt(5));
                classeslist.add(classes);
            }
        }
        cur.close();
    }
    /**
     * Same shape as the test-list helper but over practiseList. Both use type 1, so CType alone
     * does not tell these two kinds apart.
     */
    private void get_pratiselist_item_list(String pid,ArrayList<Classes> classeslist){
        String sql = "SELECT a.PractiseListID as ID, a.Title as Name, a.Introduction as Intro, a.PhotoFile as Image, 1 as TType, a.PID as PID FROM practiseList as a WHERE a.PID= "+pid;
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                Classes classes = new Classes();
                classes.setCID(cur.getInt(0));
                classes.setName(cur.getString(1));
                classes.setIntro(cur.getString(2));
                classes.setImage(cur.getString(3));
                classes.setCType(cur.getInt(4));
                classes.setPID(cur.getInt(5));
                classeslist.add(classes);
            }
        }
        cur.close();
    }
    /**
     * Appends News rows under pid with type fixed at 0, carrying the news URL and groups.
     */
    private void get_news_item_list(String pid,ArrayList<Classes> classeslist){
        String sql = "SELECT a.NewsID as ID, a.Title as Name, a.Introduction as Intro, a.PhotoFileName as Image, 0 as TType, a.PID as PID, a.NewsUrl as contenturl, a.Groups AS Groups FROM News as a WHERE a.PID= "+pid;
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                Classes classes = new Classes();
                classes.setCID(cur.getInt(0));
                classes.setName(cur.getString(1));
                classes.setIntro(cur.getString(2));
                classes.setImage(cur.getString(3));
                classes.setCType(cur.getInt(4));
                classes.setPID(cur.getInt(5));
                classes.setContenturl(cur.getString(6));
                classes.setGroups(cur.getString(7));
                classeslist.add(classes);
            }
        }
        cur.close();
    }
    /**
     * Builds one mixed child list for a parent. Classes rows sorted by OrderField come first, then
     * news, practise lists, test lists and videos, each group in the order SQLite returns it. pid
     * is pasted into each SQL string, so it must be text SQLite reads as a number, such as "5" or
     * "-1".
     */
    public void get_item_list(String pid,ArrayList<Classes> classeslist){
        // Groups is selected twice, so a Classes row fills both the content URL and groups slots
        // with the same value while keeping column positions aligned with the helpers.
        String sql = "SELECT a.ClassID as ID, a.ClassName as Name, a.Introduction as Intro, a.ClassPicture as Image, a.CType as TType, a.PID as PID, a.Groups AS contenturl, a.Groups AS Groups FROM Classes AS a WHERE a.PID = "+pid+"  order by OrderField";
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                Classes classes = new Classes();
                classes.setCID(cur.getInt(0));
                classes.setName(cur.getString(1));
                classes.setIntro(cur.getString(2));
                classes.setImage(cur.getString(3));
                classes.setCType(cur.getInt(4));
                classes.setPID(cur.getInt(5));
                classes.setContenturl(cur.getString(6));
                classes.setGroups(cur.getString(7));
                classeslist.add(classes);
            }
        }
        get_news_item_list(pid,classeslist);
        get_pratiselist_item_list(pid,classeslist);
        get_testlist_item_list(pid,classeslist);
        get_videos_item_list(pid,classeslist);
        // The Classes cursor stays open while the four helpers run their own queries, and it is
        // closed only after them.
        cur.close();
    }
    /**
     * Uses SELECT *, so indexes follow the News table's column order. Column 5 is skipped and not
     * stored.
     */
    public void get_news_list(String pid,ArrayList<News> newslist) {
        String sql = "SELECT * FROM News WHERE PID = "+pid+" order by orderfield";
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                News object = new com.oblanor.learndriving.sql.News();
                object.setNewsID(cur.getInt(0));
                object.setTitle(cur.getString(1));
                object.setIntroduction(cur.getString(2));
                object.setPhotoFileName(cur.getString(3));
                object.setNewsUrl(cur.getString(4));
                object.setPID(cur.getInt(6));
                object.setGroups(cur.getString(7));
                newslist.add(object);
            }
        }
        cur.close();
    }
    /**
     * Loads the top-level Classes rows, those with PID -1, in whatever order SQLite returns, since
     * there is no ORDER BY.
     */
    public void get_newstype_list(ArrayList<Classes> classeslist) {
        String sql = "SELECT * FROM Classes WHERE PID = -1";
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                Classes object = new Classes();
                object.setCID(cur.getInt(0));
                object.setName(cur.getString(1));
                object.setIntro(cur.getString(2));
                object.setImage(cur.getString(3));
                object.setCType(cur.getInt(4));
                object.setPID(cur.getInt(5));
                object.setContenturl(cur.getString(6));
                object.setGroups(cur.getString(7));
                classeslist.add(object);
            }
        }
        cur.close();
    }

    /**
     * Reads all twelve Practises columns by position, ordered by OrderValue, including the second
     * option text and answer description at indexes 10 and 11.
     */
    public void get_practisepaper_list(String PID,ArrayList<Practises> practiselist) {
        String sql = "SELECT * FROM Practises WHERE PID="+PID+" order by OrderValue";
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                Practises object = new Practises();
                object.setTestID(cur.getInt(0));
                object.setTestOption(cur.getString(1));
                object.setTestQuest(cur.getString(2));
                object.setTestAnswer(cur.getString(3));
                object.setScore(cur.getInt(4));
                object.setPID(cur.getInt(5));
                object.setQType(cur.getInt(6));
                object.setAType(cur.getInt(7));
                object.setOptionImg(cur.getString(8));
                object.setOrderValue(cur.getInt(9));
                object.setTestOpt2(cur.getString(10));
                object.setADesc(cur.getString(11));
                practiselist.add(object);
            }
        }
        cur.close();
    }
    /**
     * Fills PractiseList objects from top-level Classes rows (PID -1). The class type column at
     * index 4 is stored as State.
     */
    public void get_practise_list(ArrayList<PractiseList> practiselist) {
        String sql = "SELECT * FROM Classes WHERE PID = -1";
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                PractiseList object = new PractiseList();
                object.setPractiseListID(cur.getInt(0));
                object.setTitle(cur.getString(1));
                object.setIntroduction(cur.getString(2));
                object.setPhotoFile(cur.getString(3));
                object.setState(cur.getInt(4));
                object.setPID(cur.getInt(5));
                practiselist.add(object);
            }
        }
        cur.close();
    }

    /**
     * Like the practise-paper query but over Tests, reading only columns 0 to 9.
     */
    public void get_testpaper_list(String PID,ArrayList<Tests> testlist) {
        String sql = "SELECT * FROM Tests WHERE PID="+PID+" Order By OrderValue";
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                Tests object = new Tests();
                object.setTestID(cur.getInt(0));
                object.setTestOption(cur.getString(1));
                object.setTestQuest(cur.getString(2));
                object.setTestAnswer(cur.getString(3));
                object.setScore(cur.getInt(4));
                object.setPID(cur.getInt(5));
                object.setQType(cur.getInt(6));
                object.setAType(cur.getInt(7));
                object.setOptionImg(cur.getString(8));
                object.setOrderValue(cur.getInt(9));
                testlist.add(object);
            }
        }
        cur.close();
    }
    /**
     * Loads top-level TestList rows. The ID goes through setPractiseListID.
     */
    public void get_test_list(ArrayList<TestList> testlist) {
        String sql = "SELECT * FROM TestList WHERE PID = -1";
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                TestList object = new TestList();
                object.setPractiseListID(cur.getInt(0));
                object.setTitle(cur.getString(1));
                object.setIntroduction(cur.getString(2));
                object.setPhotoFile(cur.getString(3));
                object.setState(cur.getInt(4));
                object.setPID(cur.getInt(5));
                testlist.add(object);
            }
        }
        cur.close();
    }




    //###############  Create Practise Data ###################

    private void get_class_list(){
        // First load stage: every class, in OrderField order, is wrapped in a PractiseClassData
        // with an empty child list and appended to common.classes, which the next stage searches.
        String sql = "SELECT a.ClassID as ID, a.ClassName as Name, a.Introduction as Intro, a.ClassPicture as Image, a.CType as TType, a.PID as PID, a.Groups AS contenturl, a.Groups AS Groups FROM Classes AS a order by OrderField";
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                Classes object = new Classes();
                object.setCID(cur.getInt(0));
                object.setName(cur.getString(1));
                object.setIntro(cur.getString(2));
                object.setImage(cur.getString(3));
                object.setCType(cur.getInt(4));
                object.setPID(cur.getInt(5));
                object.setContenturl(cur.getString(6));
                object.setGroups(cur.getString(7));
                PractiseClassData pdata = new PractiseClassData();
                pdata.classes = object;
                common.classes.add(pdata);
            }
        }
        cur.close();
    }
    /**
     * Second stage: each practise list goes into common.parctisecatalog. State receives the
     * literal 1 selected as TType, so every entry loaded here has State 1.
     */
    private void get_pratiselist_list(){
        String sql = "SELECT a.PractiseListID as ID, a.Title as Name, a.Introduction as Intro, a.PhotoFile as Image, 1 as TType, a.PID as PID FROM PractiseList as a";
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                PractiseList classes = new PractiseList();
                classes.setPractiseListID(cur.getInt(0));
                classes.setTitle(cur.getString(1));
                classes.setIntroduction(cur.getString(2));
                classes.setPhotoFile(cur.getString(3));
                classes.setState(cur.getInt(4));
                classes.setPID(cur.getInt(5));
                PractiseListData pdata = new PractiseListData();
                pdata.practiselist = classes;
                common.parctisecatalog.add(pdata);
                // Attaches the entry to the first class whose CID matches its PID. A practise list
                // with no matching class stays only in the catalog. The scan is linear, so this
                // stage costs lists times classes comparisons.
                for(int j = 0;j<common.classes.size();j++){
                    if(common.classes.get(j).classes.getCID().equals(classes.getPID())){
                        common.classes.get(j).list.add(pdata);
                        break;
                    }
                }
            }
        }
        cur.close();
    }
    /**
     * Third stage: every question, ordered by OrderValue, goes into common.parctiselists. Because
     * rows arrive in that order, each catalog bucket also stays sorted by OrderValue.
     */
    private void get_practises_list() {
        String sql = "SELECT * FROM Practises order by OrderValue";
        Cursor cur = db.rawQuery(sql, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                Practises object = new Practises();
                object.setTestID(cur.getInt(0));
                object.setTestOption(cur.getString(1));
                object.setTestQuest(cur.getString(2));
                object.setTestAnswer(cur.getString(3));
                object.setScore(cur.getInt(4));
                object.setPID(cur.getInt(5));
                object.setQType(cur.getInt(6));
                object.setAType(cur.getInt(7));
                object.setOptionImg(cur.getString(8));
                object.setOrderValue(cur.getInt(9));
                object.setTestOpt2(cur.getString(10));
                object.setADesc(cur.getString(11));
                common.parctiselists.add(object);
                for(int j = 0;j<common.parctisecatalog.size();j++){
                    // equals compares the boxed IDs by value, whereas == would match only small
                    // cached Integer values. A question whose PID matches no catalog entry stays
                    // only in parctiselists.
                    if(common.parctisecatalog.get(j).practiselist.getPractiseListID().equals(object.getPID())){
                        // Routes by how many ;-separated parts the question text has. "A;B" gives
                        // 2 and goes to list2q, while "A;B;C;D" gives 4 and goes to list4q. split
                        // drops trailing empty parts, so "A;B;" also counts as 2. Any count other
                        // than 2 lands in list4q.
                        if(object.getTestQuest().split(";").length==2)
                            common.parctisecatalog.get(j).list2q.add(object);
                        else
                            common.parctisecatalog.get(j).list4q.add(object);
                        break;
                    }
                }
            }
        }
        cur.close();
    }
    /**
     * The order is required: practise lists look up classes already loaded, and questions look up
     * practise lists already loaded. QuestEntity is called only after all three lists are filled.
     */
    private void CreatePractiseData(){
        get_class_list();
        get_pratiselist_list();
        get_practises_list();
        QuestEntity.establishStructData();
    }
    /**
     * Passes 101, the parsed PID and 0 to QuestEntity.getData. Integer.parseInt throws
     * NumberFormatException if PID is not a decimal integer. No database query runs here.
     */
    public List<Practises> get_randompractisepaper_list(String PID) {
        return QuestEntity.getData(101,Integer.parseInt(PID), 0);
    }

    /**
     * Same call, but with 103 and the caller's PageIndex in the third slot.
     */
    public List<Practises> get_sequencepractisepaper_list(String PID,Integer PageIndex) {
        return QuestEntity.getData(103,Integer.parseInt(PID), PageIndex);
    }

    /**
     * Same as the random practise call, but with 102.
     */
    public List<Practises> get_randomtestpaper_list(String PID) {
        return QuestEntity.getData(102,Integer.parseInt(PID), 0);
    }
    //###############  Close DataBase     ###################
    public void close() {
        // Closes the shared handle, so the query methods on this instance cannot be used
        // afterwards. Data already placed in common stays there.
        db.close();
    }
}

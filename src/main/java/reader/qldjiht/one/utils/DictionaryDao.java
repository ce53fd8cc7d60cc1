/*
 * Reads the bundled dictionary.db SQLite file: openDatabase copies it out of assets on first use
 * and opens it, and each static query opens its own connection, maps cursor rows into model
 * objects and closes the database before returning. Query errors are printed and the method
 * returns the rows read so far, so a null database from a failed copy yields an empty list.
 */
package reader.qldjiht.one.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import reader.qldjiht.one.App;
import reader.qldjiht.one.entity.DictionaryModel;
import reader.qldjiht.one.entity.WordModel;

public class DictionaryDao {

    /**
     * 加载 datamodel 表里的数据
     */
    public static List<WordModel> loadWords() {
        List<WordModel> list = new ArrayList<>();
        SQLiteDatabase db = new DictionaryDao().openDatabase(App.getContext());
        try {
            // Reads every row of datamodel with no ORDER BY, so the list order is whatever SQLite
            // returns.
            String sql = "select * from datamodel";
            Cursor cursor = db.rawQuery(sql, null);// 用于获取查询到的内容的集合
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        WordModel word = new WordModel();
                        // Columns are looked up by name on each row; if a name is missing from the
                        // schema, getColumnIndex returns -1 and getString throws, which ends the
                        // loop in the catch.
                        word.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        word.setDescribe(cursor.getString(cursor.getColumnIndex("describe")));
                        word.setContent(cursor.getString(cursor.getColumnIndex("content")));
                        word.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                        list.add(word);
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null) {
            db.close();//用完记得关闭数据库
        }
        return list;
    }

    /**
     * 查询字典
     */
    public static List<DictionaryModel> queryWord(String title) {
        List<DictionaryModel> list = new ArrayList<>();
        SQLiteDatabase db = new DictionaryDao().openDatabase(App.getContext());
        try {
            // The title is bound as a selection argument, so only rows whose word column exactly
            // equals it are returned.
            Cursor cursor = db.rawQuery("select * from dictionarydb where word = ?", new String[]{title});
            if (cursor != null) {
                //moveToFirst()，返回true，说明所查找的单词在数据库里，返回false说明，数据库里没有这个单词
                if (cursor.moveToFirst()) {
                    do {
                        DictionaryModel word = new DictionaryModel();
                        //数据库里的表字段名
                        word.setWord(cursor.getString(cursor.getColumnIndex("word")));
                        word.setStrokes(cursor.getString(cursor.getColumnIndex("strokes")));
                        word.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                        word.setRadicals(cursor.getString(cursor.getColumnIndex("radicals")));
                        word.setExplanation(cursor.getString(cursor.getColumnIndex("explanation")));
                        word.setOldword(cursor.getString(cursor.getColumnIndex("oldword")));
                        list.add(word);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null) {
            db.close();//用完记得关闭数据库
        }
        return list;
    }


    /**
     * 打开数据库，不存在时先从 assets 中复制
     */
    public SQLiteDatabase openDatabase(Context context) {
        // The file sits in the directory string returned by App.getContext().getDatabasePath();
        // the context argument is used only to read the asset and for the recursive call.
        String dir = App.getContext().getDatabasePath();
        String path = dir + "/dictionary.db";
        Log.d("Q_TAG","openDatabase: "+ path);
        File file = new File(path);
        // An existing file is opened as it is, so a newer asset never overwrites a copy already on
        // the device.
        if (file.exists()) {
            Log.i("Q_TAG", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        } else {
            // mkdir also returns false when the directory already exists, so the failure log alone
            // does not stop the copy.
            boolean isSuccess = new File(dir).mkdir();
            if (isSuccess) {
                Log.i("Q_TAG", "创建成功");
            } else {
                Log.i("Q_TAG", "创建失败");
            }
            try {
                //  从 assets 中读取数据库文件
                InputStream inputStream = context.getAssets().open("dictionary.db");
                // 【测试】抽取的时候输出日志
                Log.i("test","" + inputStream);
                //  向新建的空文件中写入从数据库文件读取的内容
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy returns null, which the static queries end up catching as an
                // exception when they call rawQuery.
                return null;
            }
            // After a successful copy the file exists, so this recursive call takes the open
            // branch.
            return this.openDatabase(context);
        }
    }


}

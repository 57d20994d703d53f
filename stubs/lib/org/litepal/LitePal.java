// Stand-in for LitePal's entry point (org.litepal): opens the SQLite database named in assets/litepal.xml and
// creates a table for each model class listed there.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.crud.DataSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class LitePal {

    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                SQLiteDatabase db = null;
                // Only the dbname and mapping tags are read, and the version is ignored. Tables
                // are created only when missing, so a field added to a model gets no column in an
                // existing database, unlike LitePal's upgrade.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        String name = parser.getAttributeValue(null, "value");
                        db = context.openOrCreateDatabase(name.endsWith(".db") ? name : name + ".db",
                                Context.MODE_PRIVATE, null);
                    } else if ("mapping".equals(parser.getName())) {
                        DataSupport.createTable(db, Class.forName(parser.getAttributeValue(null, "class")));
                    }
                }
                database = db;
            } catch (Exception e) {
                throw new IllegalStateException("cannot open the database of assets/litepal.xml", e);
            }
        }
        return database;
    }
}

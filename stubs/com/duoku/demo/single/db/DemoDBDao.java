// Stand-in for the payment SDK's sample record store: it keeps each recharge record as a row
// of the app's own SQLite database.
package com.duoku.demo.single.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duoku.demo.single.data.DemoRecordData;

public class DemoDBDao extends SQLiteOpenHelper {

    private static DemoDBDao instance;

    private final Context context;

    private DemoDBDao(Context context) {
        super(context, "demo_record.db", null, 1);
        this.context = context;
    }

    public static synchronized DemoDBDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DemoDBDao(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recharge_record (product_id TEXT, price TEXT, props_type TEXT, gems TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void updateRechargeRecord(DemoRecordData data) {
        getWritableDatabase().execSQL("INSERT INTO recharge_record VALUES (?, ?, ?, ?)",
                new Object[] {data.productId, data.price, data.propsType, data.gems});
    }
}

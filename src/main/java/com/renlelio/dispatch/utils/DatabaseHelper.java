/*
 * ORMLite open helper for the local renlelio.db database at version 1. Creating the database adds
 * the DB_User table if it is absent, and an upgrade runs that same creation. Existing tables and
 * rows are therefore kept, and only a missing table is added. A Dao can be stored with setDao and
 * read back, and getDataDao returns null when none has been set.
 */
package com.renlelio.dispatch.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renlelio.dispatch.entity.database.DB_User;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper for "renlelio.db". Only the DB_User table is managed here.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper{

    private static final String DATABASE_NAME = "renlelio.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Set only through setDao; the helper never creates a Dao itself.
     */
    private Dao  dao;
    /**
     * Passes a null cursor factory, so SQLite's default factory is used.
     */
    public DatabaseHelper(Context context){
        super(context, DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        try{
            TableUtils.createTableIfNotExists(connectionSource, DB_User.class);
        }catch(SQLException e){
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.e("TAG","---更新数据库---");
        onCreate(sqliteDatabase,connectionSource);
    }

    @Override
    public void close() {
        super.close();
    }

    public Dao getDataDao() throws SQLException
    {
        if(dao!=null)
            return getDao();
        return null;
    }

    public Dao getDao() {
        return dao;
    }

    public void setDao(Dao dao) {
        this.dao = dao;
    }

}

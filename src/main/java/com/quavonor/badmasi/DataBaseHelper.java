package com.quavonor.badmasi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the status database bundled in assets. The first createDataBase copies it to the app's
 * database path, where later runs find it with the favourites they saved.
 */
public class DataBaseHelper
{
    private static final String DB_NAME = "badmasi.db";
    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public DataBaseHelper(Context context)
    {
        this.myContext = context;
    }

    public void createDataBase() throws IOException
    {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        // An existing copy is kept, so table fav1 survives a restart.
        if (dbFile.exists())
        {
            return;
        }
        dbFile.getParentFile().mkdirs();
        InputStream input = myContext.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        try
        {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0)
            {
                output.write(buffer, 0, length);
            }
        } finally
        {
            output.close();
            input.close();
        }
    }

    public SQLiteDatabase openDataBase()
    {
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        return myDataBase;
    }

    public synchronized void close()
    {
        if (myDataBase != null)
        {
            myDataBase.close();
        }
    }
}

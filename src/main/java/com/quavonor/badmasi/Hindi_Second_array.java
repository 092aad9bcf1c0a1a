/*
 * Plain holder pairing a row id with a message text, plus one static list of such holders read and
 * written through getArr2list and setArr2list.
 */
package com.quavonor.badmasi;

import java.util.ArrayList;

public class Hindi_Second_array
{
    int row_id;

    public int getRow_id()
    {
        return row_id;
    }

    public void setRow_id(int row_id)
    {
        this.row_id = row_id;
    }

    public String getMsgs()
    {
        return msgs;
    }

    public void setMsgs(String msgs)
    {
        this.msgs = msgs;
    }

    String msgs;
    /**
     * Static, so one list is shared by every instance and by every caller of the accessors.
     */
    static ArrayList<Hindi_Second_array> arr2list;

    public static ArrayList<Hindi_Second_array> getArr2list()
    {
        return arr2list;
    }

    public static void setArr2list(ArrayList<Hindi_Second_array> arr2list)
    {
        Hindi_Second_array.arr2list = arr2list;
    }
}

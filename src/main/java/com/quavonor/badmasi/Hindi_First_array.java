package com.quavonor.badmasi;

import java.util.ArrayList;

/**
 * Row holder for a category id and name. The static list is shared by all instances and stays
 * null until setArrlist is called.
 */
public class Hindi_First_array
{
    int cat_id;
    String cat_name;
    static ArrayList<Hindi_First_array> arrlist;

    public void setCat_id(int cat_id)
    {
        this.cat_id = cat_id;
    }

    public String getCat_name()
    {
        return cat_name;
    }

    public void setCat_name(String cat_name)
    {
        this.cat_name = cat_name;
    }

    public static ArrayList<Hindi_First_array> getArrlist()
    {
        return arrlist;
    }

    public static void setArrlist(ArrayList<Hindi_First_array> arrlist)
    {
        Hindi_First_array.arrlist = arrlist;
    }
}

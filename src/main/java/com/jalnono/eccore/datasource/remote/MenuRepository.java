/*
 * Implements MenuDataSource over Term by passing menu loading to MenuRequestHandler, together with
 * the stored Context, the URL and the caller's callback. The save and list methods have empty
 * bodies and never call their callback.
 */
package com.jalnono.eccore.datasource.remote;

import android.content.Context;

import com.jalnono.eccore.callbacks.MenuDataSource;
import com.jalnono.eccore.callbacks.ResponseCallback;
import com.jalnono.eccore.model.Menu;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.requests.MenuRequestHandler;

import java.util.ArrayList;

public class MenuRepository implements MenuDataSource<Term>
{
    private Context context;
    public MenuRepository (Context context)
    {
        this.context = context;
    }


    @Override
    public void getMenu(String url, final ResponseCallback callback) {

        // This class adds no logic of its own; the request handler decides how and when the
        // callback is answered.
        MenuRequestHandler.handleRequestMenu(context,url,callback);
    }

    @Override
    public void saveMenu(Menu menu,String name, final ResponseCallback callback) {

    }

    @Override
    public void getList(String id, ResponseCallback callback) {

    }

    @Override
    public void saveList(ArrayList<Term> o, ResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String serachword, String eventid, ResponseCallback callback) {

    }
}

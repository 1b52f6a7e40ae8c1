/*
 * Diagnostic list screen showing fields of android.os.Build, one "NAME:value" row each, in a plain
 * single-line list built entirely in code.
 */
package com.welvotor.android.surveyor;

import android.app.ListActivity;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class DeviceInfo extends ListActivity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ListActivity looks up its list by android.R.id.list when content is set, so the id must
        // be assigned before setContentView or the lookup fails.
        this.listView = new ListView(this);
        this.listView.setId(android.R.id.list);
        setContentView(this.listView);
        // Rows use the platform's simple_list_item_1 layout, and each string is bound to its text1
        // view.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1);
        adapter.add("Build.BOARD:" + Build.BOARD);
        adapter.add("Build.BRAND:" + Build.BRAND);
        adapter.add("Build.CPU_ABI:" + Build.CPU_ABI);
        adapter.add("Build.DEVICE:" + Build.DEVICE);
        adapter.add("Build.DISPLAY:" + Build.DISPLAY);
        adapter.add("Build.FINGERPRINT:" + Build.FINGERPRINT);
        adapter.add("Build.HOST:" + Build.HOST);
        adapter.add("Build.ID:" + Build.ID);
        adapter.add("Build.MANUFACTURER:" + Build.MANUFACTURER);
        adapter.add("Build.MODEL:" + Build.MODEL);
        adapter.add("Build.PRODUCT:" + Build.PRODUCT);
        adapter.add("Build.TAGS:" + Build.TAGS);
        adapter.add("Build.TYPE:" + Build.TYPE);
        adapter.add("Build.USER:" + Build.USER);
        adapter.add("Build.VERSION.CODENAME:" + Build.VERSION.CODENAME);
        adapter.add("Build.VERSION.INCREMENTAL:" + Build.VERSION.INCREMENTAL);
        adapter.add("Build.VERSION.RELEASE:" + Build.VERSION.RELEASE);
        // SDK is the older string form of the API level, and SDK_INT below is the numeric form, so
        // both are listed.
        adapter.add("Build.VERSION.SDK:" + Build.VERSION.SDK);
        adapter.add("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);

        this.listView.setAdapter(adapter);
        // super.onCreate runs only after the list and adapter are in place, unlike the usual
        // order.
        super.onCreate(savedInstanceState);
    }
}

// Stand-in for the LFilePicker library (com.github.leonHua:LFilePicker, served only by JitPack, not
// by Maven Central): a plain file browser. It starts in the "param" extra's default folder (the
// storage root without one); a tap on a folder opens it, back goes up, and a tap on a file (in
// choose mode) returns it as the one entry of the "paths" extra with RESULT_OK.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.leon.lfilepickerlibrary.model.ParamEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class LFilePickerActivity extends Activity implements AdapterView.OnItemClickListener {
    private final ArrayList<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private File root;
    private File current;
    private ParamEntity param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = getIntent().getExtras() == null ? null : (ParamEntity) getIntent().getExtras().getSerializable("param");
        if (param == null) {
            param = new ParamEntity();
        }
        String dir = param.getMyDefaultDir();
        root = dir != null ? new File(dir) : Environment.getExternalStorageDirectory();
        if (param.getTitle() != null) {
            setTitle(param.getTitle());
        }
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        show(root);
    }

    private void show(File dir) {
        current = dir;
        entries.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : files) {
                if (f.isDirectory() || accepts(f)) {
                    entries.add(f);
                }
            }
        }
        adapter.clear();
        for (File f : entries) {
            adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
        adapter.notifyDataSetChanged();
    }

    /** Files of the wanted types and size (a size of 0 means any). */
    private boolean accepts(File f) {
        String[] types = param.getFileTypes();
        if (types != null && types.length > 0) {
            boolean typeOk = false;
            for (String type : types) {
                if (f.getName().toLowerCase().endsWith("." + type.toLowerCase())) {
                    typeOk = true;
                }
            }
            if (!typeOk) {
                return false;
            }
        }
        long size = param.getFileSize();
        return size <= 0 || (param.isGreater() ? f.length() >= size : f.length() <= size);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File f = entries.get(position);
        if (f.isDirectory()) {
            show(f);
            return;
        }
        if (!param.isChooseMode()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getAbsolutePath());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
            return;
        }
        super.onBackPressed();
    }
}

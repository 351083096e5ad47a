package com.mivorio.dev707059.app780683;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

/**
 * A screen whose content is a grid: the layout is set up in onCreate, and the grid's columns
 * follow ColumnGridLayoutManager.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 3));
        }
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }
}

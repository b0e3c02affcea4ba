/*
 * Builds a list of the page numbers 1 to 48 as strings. A click starts MainActivity with the
 * clicked string in the "message" extra, and nothing is kept between clicks.
 */
package com.zennotro.TablighKaPigham;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher. Lists the pages 1 to 48; choosing one opens MainActivity at that page, named by the
 * "message" extra in plain decimal.
 */
public class start extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        String[] pages = new String[48];
        for (int i = 0; i < pages.length; i++) {
            // Entry i holds i + 1, so list position 0 reads "1" and the last position, 47, reads
            // "48".
            pages[i] = String.valueOf(i + 1);
        }

        ListView list = findViewById(R.id.pages);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pages));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(start.this, MainActivity.class);
                // The item is the array entry itself, so clicking position 6 sends "7", which
                // StartTest checks.
                i.putExtra("message", (String) parent.getItemAtPosition(position));
                startActivity(i);
            }
        });
    }

}

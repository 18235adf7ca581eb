/*
 * Builds the FAQ screen by reading two string arrays from resources, questions and answers, and
 * passing both lists to a FaqAdapter that fills a vertical RecyclerView.
 */
package com.jalralin.android.notas;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.FaqAdapter;

import java.util.Arrays;
import java.util.List;

public class FAQActivity extends AppCompatActivity {

    public FaqAdapter faqAdapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arrays.asList wraps each resource array in a fixed-size list, so neither list can grow
        // or shrink later.
        List<String> questions = Arrays.asList(getResources().getStringArray(R.array.faq));
        List<String> answers = Arrays.asList(getResources().getStringArray(R.array.rfaq));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        RecyclerView faqRecycler = findViewById(R.id.lista_faq);
        faqRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        faqAdapter = new FaqAdapter(questions,answers);
        faqRecycler.setAdapter(faqAdapter);

    }

}

package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.expansion.ExpansionTracker;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.jalralin.android.notas.R;

import java.util.List;

/**
 * Pairs questions and answers by position. The answers list must be at least as long as questions,
 * whose size sets the item count.
 */
public class FaqAdapter extends RecyclerView.Adapter {
    //Implements the logic for populating the views of the FAQ list.

    public List<String> questions;
    public List<String> answers;


    /**
     * A view holder is used to hold views that will be populated.
     */
    public class FaqViewHolder extends RecyclerView.ViewHolder{
        public TextView header;
        public TextView content;
        public ExpansionLayout expansionLayout;
        public FaqViewHolder(View view){
            super(view);
            header = view.findViewById(R.id.header);
            content = view.findViewById(R.id.content);
            expansionLayout = view.findViewById(R.id.expansionLayout);
        }
    }

    /*
     * Instantiates the ExpansionTracker.
    */
    public final ExpansionTracker expansionTracker = new ExpansionTracker();

    /**
     * Implements the constructor for the FaqAdapter.
     * @param questions The list of faq questions.
     * @param answers The list of faq answers.
     */
    public FaqAdapter(List<String> questions,List<String> answers){
        this.questions  = questions;
        this.answers = answers;

    }

    /**
     * The method inflates the FAQ view.
     * @param parent Argument from RecyclerView.Adapter
     * @param i Argument from RecyclerView.Adapter
     * @return A new holder of type FaqViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faq_item, parent, false);
        return new FaqViewHolder(v);
    }

    /**
     * This method populates the FAQ view. The method is called by RecyclerView.Adapter
     * @param holder FaqViewHolder
     * @param position Integer
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FaqViewHolder.
        FaqViewHolder faqHolder = (FaqViewHolder) holder;
        String question = questions.get(position);
        faqHolder.header.setText(question);
        String answer = answers.get(position);
        faqHolder.content.setText(answer);
        // Runs on every bind, so a recycled holder's layout is passed to the tracker again each
        // time it is reused.
        expansionTracker.add(faqHolder.expansionLayout);
        // Set again on every bind, always to the same value.
        expansionTracker.setSingleOpen(true);
    }

    /**
     * Implements the method from RecyclerView.Adapter. Obtains the size of the question collection.
     * @return Integer
     */
    @Override
    public int getItemCount() {
        // Sized by questions only; answers must have an entry at every one of these positions.
        return questions.size();
    }

}

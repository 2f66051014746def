package com.pelbeza.mcafeetechmaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbeza.mcafeetechmaster.R;
import com.pelbeza.mcafeetechmaster.model.TopArticles;
import com.pelbeza.mcafeetechmaster.ui.ArticleDetailsActivity;
import com.pelbeza.mcafeetechmaster.ui.DecisionTreeDetailsActivity;

import java.util.ArrayList;

/**
 * Rows of solutions. A tap opens the article (solution type 1) or the decision tree (type 2) with the extras
 * "id" and "rating".
 */
public class TopSearchArticlesAdapter extends RecyclerView.Adapter<TopSearchArticlesAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<TopArticles> list;

    public TopSearchArticlesAdapter(Context context, ArrayList<TopArticles> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TopArticles article = list.get(position);
        holder.title.setText(article.solutionName);
        holder.description.setText(article.solutionDescription);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, article.solutionType == 2
                        ? DecisionTreeDetailsActivity.class : ArticleDetailsActivity.class);
                intent.putExtra("id", article.solutionID);
                intent.putExtra("rating", article.rating);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, description;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }
    }
}

/*
 * Binds each category to one row holding a title, a nested game list and a button. The row's
 * position decides the nested list's shape: position 0 gets a horizontal linear list, and every
 * other position gets a two-column grid. The same first-row flag is passed on to GameAdapter, so
 * the nested adapter and the layout agree. Every row's button opens AllCategoriesActivity.
 */
package com.evvatia.amongus;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvatia.amongus.databinding.ItemCategoryBinding;
import com.evvatia.amongus.models.CategoryModel;

import java.util.List;

/**
 * One row per category: the first shows its games as big cards in a horizontal list, the others as
 * compact cards in two columns.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private Context context;
    private List<CategoryModel> categoryList;
    public CategoryAdapter(Context context, List<CategoryModel> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attach is false because the
        // RecyclerView adds the row itself.
        return new CategoryViewHolder(ItemCategoryBinding.inflate(LayoutInflater.from(context), parent, false));
    }
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryModel category = categoryList.get(position);
        // With three categories, row 0 scrolls horizontally while rows 1 and 2 are grids.
        boolean isFirstCategory = position == 0;
        holder.binding.categoryTitleTextView.setText(category.getTitle());
        // A layout manager and adapter are set on every bind because holders are recycled. A
        // holder last bound at position 0 that is reused for position 2 must switch from
        // horizontal to grid.
        holder.binding.gamesRecyclerView.setLayoutManager(isFirstCategory
                ? new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                : new GridLayoutManager(context, 2));
        holder.binding.gamesRecyclerView.setAdapter(new GameAdapter(context, category.getGames(), isFirstCategory));
        holder.binding.categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same screen opens from every row; no category is passed along with the
                // intent.
                view.getContext().startActivity(new Intent(view.getContext(), AllCategoriesActivity.class));
            }
        });
    }
    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return categoryList.size();
    }
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ItemCategoryBinding binding;
        public CategoryViewHolder(ItemCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Lists games in one of two card layouts, chosen once per adapter by isFirstCategory: the full
 * card shows type and file size, the compact one only title, views and rating. Each bind draws new
 * random view and rating figures and stores them in the game model. A click opens DetailActivity
 * with the game's id, those figures, its links and its file.
 */
package com.evvatia.amongus;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvatia.amongus.databinding.ItemCardBinding;
import com.evvatia.amongus.databinding.ItemCardCompactBinding;
import com.evvatia.amongus.models.GameModel;

import java.util.List;
import java.util.Random;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
    private Context context;
    private List<GameModel> gameList;
    /**
     * Fixes the layout for the whole adapter, so every holder has only the binding that matches it
     * and the other stays null.
     */
    private boolean isFirstCategory;
    public GameAdapter(Context context, List<GameModel> gameList, boolean isFirstCategory) {
        this.context = context;
        this.gameList = gameList;
        this.isFirstCategory = isFirstCategory;
    }
    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (isFirstCategory) {
            return new GameViewHolder(ItemCardBinding.inflate(layoutInflater, parent, false));
        } else {
            return new GameViewHolder(ItemCardCompactBinding.inflate(layoutInflater, parent, false));
        }
    }
    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        GameModel game = gameList.get(position);
        Random random = new Random();

        // Views fall in 1100..2199 and the rating in 3.8..4.9; for example, nextInt(12) = 5 gives
        // (5 + 38) / 10 = 4.3. New values are drawn every time a row is bound, so scrolling a row
        // out and back changes them.
        int views = 1100 + random.nextInt(1100);
        float rating = (random.nextInt(12) + 38.0f) / 10.0f;
        // Written back into the model so the click below sends the same figures the row shows.
        game.setRating(String.valueOf(rating));
        game.setInstallAmount(String.valueOf(views));
        if (isFirstCategory) {
            holder.itemCardBinding.title.setText(game.getTitle());
            holder.itemCardBinding.views.setText(game.getInstallAmount());
            holder.itemCardBinding.rating.setText(game.getRating());
            holder.itemCardBinding.type.setText(game.type.getTitle());
            // Reads game.type and game.file directly, so full cards need both set on each game.
            holder.itemCardBinding.size.setText(" " + myApplication.getInstance().fileSizeInMb(game.file.getSize()));
            Glide.with(context)
                    .load(game.getLogo())
                    .thumbnail(Glide.with(context).load(R.drawable.spinner))

                    .fitCenter()
                    .crossFade()
                    .into(holder.itemCardBinding.thumbnail);
        } else {
            holder.itemCardCompactBinding.title.setText(game.getTitle());
            holder.itemCardCompactBinding.views.setText(String.valueOf(views));
            holder.itemCardCompactBinding.rating.setText(String.valueOf(rating));
            Glide.with(context)
                    .load(game.getLogo())
                    .thumbnail(Glide.with(context).load(R.drawable.spinner))
                    .fitCenter()
                    .crossFade()
                    .into(holder.itemCardCompactBinding.thumbnail);
            // Only every second item (positions 1, 3, …) gets a 30 px start margin. Recycled
            // holders get theirs set again, to 0 on the other positions.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemCardCompactBinding.cardView.getLayoutParams();
            layoutParams.setMarginStart((position + 1) % 2 == 0 ? 30 : 0);
            holder.itemCardCompactBinding.cardView.setLayoutParams(layoutParams);
        }
        // The listener captures this bind's game and is replaced on each rebind, so a recycled row
        // opens the game it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), DetailActivity.class);
                intent.putExtra("game_id", game.getId());
                intent.putExtra("game_views", game.getInstallAmount());
                intent.putExtra("game_rating", game.getRating());
                intent.putExtra("game_links", game.links);
                intent.putExtra("game_file", game.file);
                view.getContext().startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return gameList.size();
    }
    /**
     * Holds whichever binding its constructor received. onCreateViewHolder picks the constructor
     * by isFirstCategory, so onBindViewHolder's branch always finds its binding set.
     */
    static class GameViewHolder extends RecyclerView.ViewHolder {
        private ItemCardBinding itemCardBinding;
        private ItemCardCompactBinding itemCardCompactBinding;
        public GameViewHolder(ItemCardBinding itemCardBinding) {
            super(itemCardBinding.getRoot());
            this.itemCardBinding = itemCardBinding;
        }
        public GameViewHolder(ItemCardCompactBinding itemCardCompactBinding) {
            super(itemCardCompactBinding.getRoot());
            this.itemCardCompactBinding = itemCardCompactBinding;
        }
    }
}

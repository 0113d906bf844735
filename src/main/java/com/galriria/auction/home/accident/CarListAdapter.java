/*
 * Shows a paged list of cars in a RecyclerView. Each row is inflated from item_car and filled from
 * a CarEntity, and its image is loaded through Glide. Callers feed pages through setCars: page 1
 * replaces the list, later pages append to it, and either way a full refresh follows. Taps on a
 * row or on its favorite label are resolved to the car at the holder's current adapter position
 * and passed to clickListener; when no listener is set, taps do nothing.
 */
package com.galriria.auction.home.accident;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galriria.auction.R;
import com.galriria.auction.model.entity.CarEntity;

import java.util.List;

public final class CarListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the shown cars and is null until the first setCars. For page 1 it is the caller's own
     * list, so later pages append into that same list object.
     */
    List<CarEntity> cars;
    /**
     * Set by the owner; when it is null, taps are still resolved to a car but then ignored.
     */
    public CarClickListener clickListener;

    @Override
    public final int getItemCount() {
        // Before any page arrives the list is null, so the view shows no rows.
        if (this.cars == null) {
            return 0;
        }
        return this.cars.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarViewHolder carViewHolder = (CarViewHolder) holder;
        CarEntity car = this.cars.get(position);
        Glide.with(carViewHolder.carImage.getContext()).load(car.img).into(carViewHolder.carImage);
        carViewHolder.titleText.setText(car.title);
        carViewHolder.typeText.setText(car.type);
        carViewHolder.parkingText.setText(car.stop_place);
        carViewHolder.registerTimeText.setText(car.first_reg_time);
        carViewHolder.originText.setText(car.origin_place);
        // The number of days is joined with a fixed suffix; for example, expires_day 3 gives "3"
        // followed by the suffix.
        carViewHolder.takeDayText.setText(car.expires_day + "个工作日提车");
        carViewHolder.bidEndTimeText.setText(car.bid_end_time);
        // Only is_fav equal to 1 counts as favorited; any other value, including 0, shows the
        // other label and clears the selected state.
        carViewHolder.favoriteText.setText(car.is_fav == 1 ? "已收藏" : "未收藏");
        carViewHolder.favoriteText.setSelected(car.is_fav == 1);
    }

    public final void setCars(List<CarEntity> cars, int page) {
        // Page 1 always starts over, even with a null or empty list, which empties the view. A
        // later page with no cars changes nothing but still triggers a refresh.
        if (page == 1) {
            this.cars = cars;
        } else if (cars != null && !cars.isEmpty()) {
            this.cars.addAll(cars);
        }
        notifyDataSetChanged();
    }

    public interface CarClickListener {
        void onFavoriteClick(CarEntity carEntity);

        void onItemClick(CarEntity carEntity);
    }

    final class CarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView carImage;
        TextView bidStatusText;
        TextView bidTypeText;
        TextView titleText;
        TextView typeText;
        TextView parkingText;
        TextView registerTimeText;
        TextView originText;
        TextView takeDayText;
        TextView bidEndTimeText;
        TextView favoriteText;

        public CarViewHolder(View itemView) {
            super(itemView);
            this.carImage = itemView.findViewById(R.id.car_iv);
            this.bidTypeText = itemView.findViewById(R.id.bid_type_tv);
            this.titleText = itemView.findViewById(R.id.car_title_tv);
            this.typeText = itemView.findViewById(R.id.car_type_tv);
            this.parkingText = itemView.findViewById(R.id.parking_tv);
            this.registerTimeText = itemView.findViewById(R.id.register_time_tv);
            this.originText = itemView.findViewById(R.id.origin_tv);
            this.takeDayText = itemView.findViewById(R.id.take_day_tv);
            this.bidStatusText = itemView.findViewById(R.id.bid_status_tv);
            this.bidEndTimeText = itemView.findViewById(R.id.bid_end_time_tv);
            this.favoriteText = itemView.findViewById(R.id.favorite_tv);
            // The favorite label and the whole row share one onClick, which tells them apart by
            // view id.
            this.favoriteText.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int pos = getAdapterPosition();
            // A row already removed or being rebound has no position and is not looked up.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            CarEntity carEntity = CarListAdapter.this.cars.get(pos);
            if (CarListAdapter.this.clickListener != null) {
                // A tap on the favorite label goes to onFavoriteClick; a tap on the row itself
                // goes to onItemClick.
                switch (v.getId()) {
                    case R.id.favorite_tv:
                        CarListAdapter.this.clickListener.onFavoriteClick(carEntity);
                        return;
                    default:
                        CarListAdapter.this.clickListener.onItemClick(carEntity);
                        return;
                }
            }
        }
    }
}

/*
 * Runs a keyword search against the API through Retrofit and shows the returned videos in a
 * RecyclerView. searchOnYoutube starts a thread that builds the interface from ApiClient and
 * enqueues one asynchronous request. The callback then either installs a new SearchAdapter with
 * the results and the caller's click listener, or clears the list and shows a toast when the
 * response is unsuccessful or the request fails. The results list and the adapter are instance
 * fields that are replaced on every search.
 */
package com.alvivel.sscoderss.floatingminimizerforyoutube.searchapi;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvivel.sscoderss.floatingminimizerforyoutube.searchapi.model.Result;
import com.alvivel.sscoderss.floatingminimizerforyoutube.searchapi.model.Video;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiConnector {

    private List<Video> searchResults;
    private SearchAdapter searchAdapter;

    public void searchOnYoutube(final String keywords,
                                final Activity activity,
                                final RecyclerView recyclerView,
                                final OnItemClickListener listener) {

        // The thread only builds and enqueues the call; enqueue returns at once and the request
        // itself runs asynchronously.
        new Thread() {
            public void run() {
                try {
                    searchResults = new ArrayList<Video>();
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

                    Call<Result> call = apiInterface.getResult(keywords, "1");
                    call.enqueue(new Callback<Result>() {
                        @Override
                        public void onResponse(Call<Result> call, Response<Result> response) {
                            try {
                                // body() is null on a non-successful response: clear the previous
                                // results and tell the user.
                                if (!response.isSuccessful()) {
                                    recyclerView.setAdapter(null);
                                    Toast.makeText(activity, "Search failed", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Reached only for a successful response; the body's video list is
                                // passed straight to the adapter.
                                searchResults = response.body().getVideo();
                                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                searchAdapter = new SearchAdapter(activity, searchResults, listener);
                                recyclerView.setAdapter(searchAdapter);
                            } catch (Exception e) {
                                // Any exception while showing the results is only logged, which
                                // leaves the previous adapter in place and shows no toast.
                                Log.e("Exception", "Message: " + e.getMessage());
                            }
                        }
                        @Override
                        public void onFailure(Call<Result> call, Throwable t) {
                            Log.e("Error", t.toString());
                            recyclerView.setAdapter(null);
                            Toast.makeText(activity, "Search failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // Failures while creating the client or enqueuing the call are only logged, so
                    // the list and the user get no feedback.
                    Log.e("Exception", "Message: " + e.getMessage());
                }
            }
        }.start();
    }
}

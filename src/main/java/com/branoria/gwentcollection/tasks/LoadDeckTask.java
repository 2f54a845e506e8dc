/*
 * Reads a JSON array of cards from a raw resource on a background thread, parses it with Gson and
 * runs each card through GwentManager.generateCard. The finished list is handed to the
 * AsyncResponse delegate on the main thread. Because the cards pass through a SparseArray keyed by
 * id, the result holds one card per id, ordered by ascending id.
 */
package com.branoria.gwentcollection.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.RawRes;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branoria.gwentcollection.managers.GwentManager;
import com.branoria.gwentcollection.models.Card;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class LoadDeckTask extends AsyncTask<Void, Integer, ArrayList<Card>> {

	private Context context;

	@RawRes
	private int jsonFileId;

	public interface AsyncResponse {
		void processFinish(ArrayList<Card> cards);
	}

	private AsyncResponse delegate = null;

	public LoadDeckTask(AsyncResponse delegate, Context context, @RawRes int jsonFileId) {
		this.delegate = delegate;
		this.context = context;
		this.jsonFileId = jsonFileId;
	}

	@Override
	protected ArrayList<Card> doInBackground(Void... voids) {
		ArrayList<Card> cards;

		InputStream is = context.getResources().openRawResource(jsonFileId);
		Reader reader = new BufferedReader(new InputStreamReader(is));

		SparseArray<Card> cardSparseArray = new SparseArray<>();

		try {
			// The reader is closed in the finally block even when parsing throws, and a close
			// failure is only logged.
			cards = new Gson().fromJson(reader, new TypeToken<List<Card>>(){}.getType());
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Duplicate ids collapse here, with the later card in the file replacing the earlier one.
		for (Card card : cards) {
			cardSparseArray.put(card.getId(), GwentManager.generateCard(context, card));
		}

		// The Gson list is reused. SparseArray keeps its keys sorted, so ids 7, 3, 7 come back as
		// 3, 7.
		cards.clear();
		for (int i = 0; i < cardSparseArray.size(); i++) {
			int key = cardSparseArray.keyAt(i);
			cards.add(cardSparseArray.get(key));
		}

		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();

		return cards;
	}

	@Override
	protected void onPostExecute(ArrayList<Card> result) {
		super.onPostExecute(result);
		// Runs on the main thread, so the delegate may touch views directly.
		delegate.processFinish(result);
	}
}

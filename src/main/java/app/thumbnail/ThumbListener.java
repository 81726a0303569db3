package app.thumbnail;

/**
 * Outcome of one ThumbTask run, called on the thread that ran it: an earlier record already
 * answers it (local carries that record), it failed, or it made the thumbnail (or, info-only, read
 * the size).
 */
public interface ThumbListener {
    void onRecordExists(ThumbTask task, ThumbTask local);

    void onFailure(ThumbTask task);

    void onSuccess(ThumbTask task);
}

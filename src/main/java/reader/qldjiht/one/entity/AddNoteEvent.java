/*
 * Carries one success flag, and Tab2Frament reloads its note list from the database only when that
 * flag is true.
 */
package reader.qldjiht.one.entity;

public class AddNoteEvent {

    private boolean isSuccess;

    public AddNoteEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public AddNoteEvent setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }
}

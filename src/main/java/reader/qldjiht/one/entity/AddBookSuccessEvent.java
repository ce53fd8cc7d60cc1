/*
 * Carries one success flag, and HomeFrament reloads its book list from the database only when that
 * flag is true.
 */
package reader.qldjiht.one.entity;

public class AddBookSuccessEvent {

    private boolean isSuccess;

    public AddBookSuccessEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public AddBookSuccessEvent setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }
}

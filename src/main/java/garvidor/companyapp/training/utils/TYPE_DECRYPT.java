package garvidor.companyapp.training.utils;

/**
 * Kinds of stored file that are decrypted; the value is the file type code of the server.
 */
public enum TYPE_DECRYPT {
    VIDEO(1),
    /**
     * The type PlayerService passes to find and locate voice files.
     */
    VOICE(2),
    PDF(3);

    private final int value;

    TYPE_DECRYPT(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Reads the prompt-disabled flag from PrefStore's settings file through an eagerly created
 * singleton; nothing here writes the flag, and a missing value reads as false.
 */
package app.guide;

/**
 * Whether the home screen's daily prompt is switched off (stored; on unless switched off).
 */
public class PromptConfig {

    private static final String KEY_PROMPT_DISABLED = "PROMPT_DISABLED";
    private static final PromptConfig INSTANCE = new PromptConfig();

    public static PromptConfig getInstance() {
        return INSTANCE;
    }

    public boolean isPromptDisabled() {
        return PrefStore.getInstance().getBoolean(KEY_PROMPT_DISABLED, false);
    }
}

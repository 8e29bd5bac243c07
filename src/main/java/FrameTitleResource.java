/*
 * Default resource bundle mapping the numbering dialog key to its Japanese title text.
 */
import java.util.ListResourceBundle;

// Ja Only !!!

public final
class FrameTitleResource extends ListResourceBundle
{
    private static final Object[][] contents = {
        {"NumberingSettingDialog", "連番設定"},
    };

    protected final Object[][] getContents()
    {
        return contents;
    }
}

package terms.flow;

import android.app.Activity;
import com.jalnono.testing.AppTestBase;
import org.junit.Test;

public class TermsExploreTest extends AppTestBase {
    @Test
    public void explore() {
        startApp();
        login("ana@example.org", "secret");
        startApp(a -> System.out.println("== " + a.getClass().getName()));
    }
}

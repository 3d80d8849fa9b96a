/*
 * Stand-in for the maker's flyme.support.v7.app.WebViewActivity: an activity showing a web page;
 * b keeps the last system window insets it was given.
 */
package flyme.support.v7.app;

public class WebViewActivity extends AppCompatActivity {
    public Object b;
}

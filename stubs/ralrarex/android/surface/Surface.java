// Stand-in for the maker's framework (ralrarex.android), which can't be had: a rectangular panel.
package ralrarex.android.surface;

public class Surface
{
}

package vc;

/** Ids of the data-binding layouts' variables, as DataBinderMapperImpl names them. */
public class BindingVariables {
  public static final int _all = 0;
  public static final int handlers = 1;
  public static final int settings = 2;
  public static final int viewModel = 3;
  public static final int webPage = 4;
}

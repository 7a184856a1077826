package com.ads.mediation;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Settings holder. Defaults are UTF-8, enabled, BrowserSecure as the only secure mode, and no
 * interceptors or handlers.
 */
public class Config {

  private Charset charset = Charset.forName("UTF-8");
  private String baseName;
  protected boolean enabled = true;
  private Loader2 loader = Loader2.getInstance();
  private Parser parser = new Parser();
  private SecureMode[] secureModes = { SecureMode.BrowserSecure };
  private Marker[] interceptors = new Marker[0];
  private Handler2[] handlers = new Handler2[0];
  private Map<Class<?>, Marker> typeAdapters;

  public Loader2 getLoader() {
    return loader;
  }

  public void setLoader(Loader2 loader) {
    this.loader = loader;
  }

  public Parser getParser() {
    return parser;
  }

  public void setParser(Parser parser) {
    this.parser = parser;
  }

  public SecureMode[] getSecureModes() {
    return secureModes;
  }

  /**
   * The varargs array is stored as given, as in the other array setters, so a caller passing its
   * own array shares it.
   */
  public void setSecureModes(SecureMode... secureModes) {
    this.secureModes = secureModes;
  }

  public Marker[] getInterceptors() {
    return interceptors;
  }

  public void setInterceptors(Marker... interceptors) {
    this.interceptors = interceptors;
  }

  public Handler2[] getHandlers() {
    return handlers;
  }

  public void setHandlers(Handler2... handlers) {
    this.handlers = handlers;
  }

  public Map<Class<?>, Marker> getTypeAdapters() {
    return typeAdapters;
  }

  /**
   * A null map keeps the current one and registers nothing. Each entry goes to the loader set at
   * the time of this call, so a later setLoader does not carry the entries over.
   */
  public void setTypeAdapters(Map<Class<?>, Marker> typeAdapters) {
    if (typeAdapters == null) {
      return;
    }

    for(Map.Entry<Class<?>, Marker> typeAdapter : typeAdapters.entrySet()) {
      loader.addMarker(typeAdapter.getKey(), typeAdapter.getValue());
    }

    this.typeAdapters = typeAdapters;
  }

  public String getBaseName() {
    return baseName;
  }

  public void setBaseName(String baseName) {
    this.baseName = baseName;
  }

  public Charset getCharset() {
    return charset;
  }

  public void setCharset(Charset charset) {
    this.charset = charset;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}

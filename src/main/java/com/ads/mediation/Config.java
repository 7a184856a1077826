/*
 * Bundles fastjson settings: a UTF-8 charset, a serialize config that starts as the global
 * instance, a new parser config, the BrowserSecure serializer feature, Marker filters, parser
 * Features, a base name and an enabled flag. Each setting has a getter and a setter.
 * setTypeAdapters is the only setter with side effects, because it registers every class-to-Marker
 * entry as a filter on the current loader.
 */
package com.ads.mediation;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.Charset;
import java.util.Map;

public class Config {

  private Charset charset = Charset.forName("UTF-8");
  private String baseName;
  protected boolean enabled = true;
  /**
   * Starts as fastjson's shared global SerializeConfig, so filters added by setTypeAdapters reach
   * every user of that instance unless setLoader replaced it first.
   */
  private SerializeConfig loader = SerializeConfig.getGlobalInstance();
  private ParserConfig parser = new ParserConfig();
  private SerializerFeature[] secureModes = { SerializerFeature.BrowserSecure };
  private Marker[] interceptors = new Marker[0];
  private Feature[] handlers = new Feature[0];
  private Map<Class<?>, Marker> typeAdapters;

  public SerializeConfig getLoader() {
    return loader;
  }

  public void setLoader(SerializeConfig loader) {
    this.loader = loader;
  }

  public ParserConfig getParser() {
    return parser;
  }

  public void setParser(ParserConfig parser) {
    this.parser = parser;
  }

  public SerializerFeature[] getSecureModes() {
    return secureModes;
  }

  public void setSecureModes(SerializerFeature... secureModes) {
    this.secureModes = secureModes;
  }

  public Marker[] getInterceptors() {
    return interceptors;
  }

  public void setInterceptors(Marker... interceptors) {
    this.interceptors = interceptors;
  }

  public Feature[] getHandlers() {
    return handlers;
  }

  public void setHandlers(Feature... handlers) {
    this.handlers = handlers;
  }

  public Map<Class<?>, Marker> getTypeAdapters() {
    return typeAdapters;
  }

  public void setTypeAdapters(Map<Class<?>, Marker> typeAdapters) {
    // A null map is ignored and the previous map is kept.
    if (typeAdapters == null) {
      return;
    }

    // Filters go onto whichever loader is set at this moment, so call setLoader first; a later
    // setLoader does not carry these filters over, and filters from earlier calls stay registered.
    for(Map.Entry<Class<?>, Marker> typeAdapter : typeAdapters.entrySet()) {
      loader.addFilter(typeAdapter.getKey(), typeAdapter.getValue());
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

package ru.belrolia.reader5.util;

import android.text.TextUtils;

import kotlin.Metadata;
import androidx.annotation.Nullable;
import kotlin.jvm.JvmName;
import org.jetbrains.annotations.NotNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ru.belrolia.reader5.data.aria.AriaModel;

/* @Metadata(d1 = "\0\u0012\n\0\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\u001a\f\u0010\0\u001a\u0004\u0018\u00010\u0001*\u00020\u0002\u001a\f\u0010\u0003\u001a\u00020\u0004*\u00020\u0002H\u0007\u00a8\u0006\u0005", d2 = {"getParams", "", "Lru/belrolia/reader5/data/aria/AriaModel;", "isValid", "", "reader_radioRelease"}, k = 5, mv = {1, 7, 1}, xi = 48, xs = "ru/rian/reader5/util/AriaModelExtention") */
final class AriaModelExtention__AriaModelExtentionKt {

    @Nullable
    public static final String getParams(@NotNull AriaModel ariaModel) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(URLEncoder.encode("idsite", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getIdsite(), "UTF-8")).append("&").append(URLEncoder.encode("_id", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.get_id(), "UTF-8")).append("&").append(URLEncoder.encode("_idts", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.get_idts(), "UTF-8")).append("&").append(URLEncoder.encode("action_name", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAction_name(), "UTF-8")).append("&").append(URLEncoder.encode("ltime", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getLtime(), "UTF-8"));
            String url = ariaModel.getUrl();
            if (url != null) {
                sb.append("&").append(URLEncoder.encode("url", "UTF-8")).append("=").append(URLEncoder.encode(url, "UTF-8"));
            }
            sb.append("&").append(URLEncoder.encode("agent[family]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_family_(), "UTF-8")).append("&").append(URLEncoder.encode("agent[version]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_version_(), "UTF-8")).append("&").append(URLEncoder.encode("agent[major]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_major_(), "UTF-8")).append("&").append(URLEncoder.encode("agent[minor]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_minor_(), "UTF-8")).append("&").append(URLEncoder.encode("agent[patch]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_patch_(), "UTF-8")).append("&").append(URLEncoder.encode("agent[device][family]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_device_family(), "UTF-8")).append("&").append(URLEncoder.encode("agent[os][family]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_os_family_(), "UTF-8")).append("&").append(URLEncoder.encode("agent[os][version]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_os_version_(), "UTF-8")).append("&").append(URLEncoder.encode("agent[os][major]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_os_major_(), "UTF-8")).append("&").append(URLEncoder.encode("agent[os][minor]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_os_minor_(), "UTF-8")).append("&").append(URLEncoder.encode("agent[os][patch]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_os_patch_(), "UTF-8")).append("&").append(URLEncoder.encode("agent[device][family]", "UTF-8")).append("=").append(URLEncoder.encode(ariaModel.getAgent_device_family(), "UTF-8"));
            String meta_article_id_ = ariaModel.getMeta_article_id_();
            if (meta_article_id_ != null) {
                sb.append("&").append(URLEncoder.encode("meta[article_id]", "UTF-8")).append("=").append(URLEncoder.encode(meta_article_id_, "UTF-8"));
            }
            String meta_url_ = ariaModel.getMeta_url_();
            if (meta_url_ != null) {
                sb.append("&").append(URLEncoder.encode("meta[url]", "UTF-8")).append("=").append(URLEncoder.encode(meta_url_, "UTF-8"));
            }
            String meta_p_ts_ = ariaModel.getMeta_p_ts_();
            if (meta_p_ts_ != null) {
                sb.append("&").append(URLEncoder.encode("meta[p_ts]", "UTF-8")).append("=").append(URLEncoder.encode(meta_p_ts_, "UTF-8"));
            }
            String meta_title_ = ariaModel.getMeta_title_();
            if (meta_title_ != null) {
                sb.append("&").append(URLEncoder.encode("meta[title]", "UTF-8")).append("=").append(URLEncoder.encode(meta_title_, "UTF-8"));
            }
            String meta_rubric_ = ariaModel.getMeta_rubric_();
            if (meta_rubric_ != null && !TextUtils.isEmpty(meta_rubric_)) {
                sb.append("&").append(URLEncoder.encode("meta[rubric]", "UTF-8")).append("=").append(URLEncoder.encode(meta_rubric_, "UTF-8"));
            }
            String meta_keyw_ = ariaModel.getMeta_keyw_();
            if (meta_keyw_ != null && !TextUtils.isEmpty(meta_keyw_)) {
                sb.append("&").append(URLEncoder.encode("meta[keyw]", "UTF-8")).append("=").append(URLEncoder.encode(meta_keyw_, "UTF-8"));
            }
            String meta_tags_ = ariaModel.getMeta_tags_();
            if (meta_tags_ != null && !TextUtils.isEmpty(meta_tags_)) {
                sb.append("&").append(URLEncoder.encode("meta[tags]", "UTF-8")).append("=").append(URLEncoder.encode(meta_tags_, "UTF-8"));
            }
            String meta_site_domain_ = ariaModel.getMeta_site_domain_();
            if (meta_site_domain_ != null && !TextUtils.isEmpty(meta_site_domain_)) {
                sb.append("&").append(URLEncoder.encode("meta[site_domain]", "UTF-8")).append("=").append(URLEncoder.encode(meta_site_domain_, "UTF-8"));
            }
            String meta_author_ = ariaModel.getMeta_author_();
            if (meta_author_ != null && !TextUtils.isEmpty(meta_author_)) {
                sb.append("&").append(URLEncoder.encode("meta[author]", "UTF-8")).append("=").append(URLEncoder.encode(meta_author_, "UTF-8"));
            }
            String meta_page_type_ = ariaModel.getMeta_page_type_();
            if (meta_page_type_ != null && !TextUtils.isEmpty(meta_page_type_)) {
                sb.append("&").append(URLEncoder.encode("meta[pagetype]", "UTF-8")).append("=").append(URLEncoder.encode(meta_page_type_, "UTF-8"));
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    @JvmName(name = "isValid")
    public static final boolean isValid(@NotNull AriaModel ariaModel) {
        return (TextUtils.isEmpty(ariaModel.getIdsite()) || TextUtils.isEmpty(ariaModel.get_id()) || TextUtils.isEmpty(ariaModel.get_idts()) || TextUtils.isEmpty(ariaModel.getAction_name()) || TextUtils.isEmpty(ariaModel.getLtime()) || TextUtils.isEmpty(ariaModel.getUrl()) || TextUtils.isEmpty(ariaModel.getAgent_family_()) || TextUtils.isEmpty(ariaModel.getAgent_version_()) || TextUtils.isEmpty(ariaModel.getAgent_major_()) || TextUtils.isEmpty(ariaModel.getAgent_minor_()) || TextUtils.isEmpty(ariaModel.getAgent_patch_()) || TextUtils.isEmpty(ariaModel.getAgent_device_family()) || TextUtils.isEmpty(ariaModel.getAgent_os_family_()) || TextUtils.isEmpty(ariaModel.getAgent_os_version_()) || TextUtils.isEmpty(ariaModel.getAgent_os_major_()) || TextUtils.isEmpty(ariaModel.getAgent_os_minor_()) || TextUtils.isEmpty(ariaModel.getAgent_os_patch_()) || TextUtils.isEmpty(ariaModel.getAgent_device_family()) || TextUtils.isEmpty(ariaModel.getAgent_os_family_()) || TextUtils.isEmpty(ariaModel.getMeta_article_id_()) || TextUtils.isEmpty(ariaModel.getMeta_url_()) || TextUtils.isEmpty(ariaModel.getMeta_p_ts_()) || TextUtils.isEmpty(ariaModel.getMeta_title_()) || TextUtils.isEmpty(ariaModel.getMeta_rubric_()) || TextUtils.isEmpty(ariaModel.getMeta_keyw_()) || TextUtils.isEmpty(ariaModel.getMeta_tags_()) || TextUtils.isEmpty(ariaModel.getMeta_site_domain_()) || TextUtils.isEmpty(ariaModel.getMeta_author_())) ? false : true;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
